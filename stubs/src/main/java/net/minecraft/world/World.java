// Stand-in for Minecraft 1.7.10's World: a flat world in which the biome at block x is the one with id x / 16.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.world.biome.BiomeGenBase;

public class World {

	/** isRemote */
	public boolean field_72995_K;
	/** provider */
	public WorldProvider field_73011_w = new WorldProvider();
	/** loadedEntityList */
	public List<Entity> field_72996_f = new ArrayList<Entity>();

	public World(int dimension) {
		this.field_73011_w.field_76574_g = dimension;
	}

	/** getBiomeGenForCoords */
	public BiomeGenBase func_72807_a(int x, int z) {
		return BiomeGenBase.func_150568_d(x >> 4);
	}

	/** spawnEntityInWorld */
	public boolean func_72838_d(Entity entity) {
		return this.field_72996_f.add(entity);
	}
}
