// Stand-in for FML 1.7.10's EntityRegistry: adds and removes biome spawns of living entities by name.
package cpw.mods.fml.common.registry;

import java.util.Iterator;
import java.util.List;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.biome.BiomeGenBase.SpawnListEntry;

public class EntityRegistry {

	/** Changes the entry of the entity in each biome, or adds one where it has none. */
	public static void addSpawn(String entityName, int weightedProb, int min, int max, EnumCreatureType typeOfCreature, BiomeGenBase... biomes) {
		Class entityClass = livingClass(entityName);
		// An unregistered or non-living name is skipped here, in both methods; FML instead passes
		// the looked-up class to isAssignableFrom, which throws NullPointerException for an
		// unregistered name.
		if (entityClass == null) {
			return;
		}
		for (BiomeGenBase biome : biomes) {
			List<SpawnListEntry> spawns = biome.func_76747_a(typeOfCreature);
			SpawnListEntry found = null;
			for (SpawnListEntry entry : spawns) {
				if (entry.field_76300_b == entityClass) {
					found = entry;
					break;
				}
			}
			if (found == null) {
				spawns.add(new SpawnListEntry(entityClass, weightedProb, min, max));
			} else {
				found.field_76292_a = weightedProb;
				found.field_76301_c = min;
				found.field_76299_d = max;
			}
		}
	}

	public static void removeSpawn(String entityName, EnumCreatureType typeOfCreature, BiomeGenBase... biomes) {
		Class entityClass = livingClass(entityName);
		if (entityClass == null) {
			return;
		}
		for (BiomeGenBase biome : biomes) {
			Iterator<SpawnListEntry> spawns = biome.func_76747_a(typeOfCreature).iterator();
			while (spawns.hasNext()) {
				if (spawns.next().field_76300_b == entityClass) {
					spawns.remove();
				}
			}
		}
	}

	private static Class livingClass(String entityName) {
		Class entityClass = (Class) EntityList.field_75625_b.get(entityName);
		return entityClass != null && EntityLiving.class.isAssignableFrom(entityClass) ? entityClass : null;
	}
}
