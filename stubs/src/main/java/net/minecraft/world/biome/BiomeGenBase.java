// Stand-in for Minecraft 1.7.10's BiomeGenBase: four vanilla biomes at their ids, each with a spawn list per creature type.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EnumCreatureType;

public class BiomeGenBase {

	private static final BiomeGenBase[] biomeList = new BiomeGenBase[256];

	public static final BiomeGenBase ocean = new BiomeGenBase(0, "Ocean").creatures();
	/**
	 * Unlike Minecraft, plains adds no horses here.
	 */
	public static final BiomeGenBase plains = new BiomeGenBase(1, "Plains");
	public static final BiomeGenBase desert = new BiomeGenBase(2, "Desert").creatures();
	public static final BiomeGenBase hell = new BiomeGenBase(8, "Hell").hell();

	public final int field_76756_M;
	public final String field_76791_y;
	private final List[] spawnLists = new List[EnumCreatureType.values().length];

	public BiomeGenBase(int id, String name) {
		this.field_76756_M = id;
		this.field_76791_y = name;
		biomeList[id] = this;
		for (EnumCreatureType type : EnumCreatureType.values()) {
			this.spawnLists[type.ordinal()] = new ArrayList();
		}
		// The monster list here omits Minecraft's spiders, slimes, endermen and witches.
		add(EnumCreatureType.monster, EntityList.EntityZombie.class, 100, 4, 4);
		add(EnumCreatureType.monster, EntityList.EntitySkeleton.class, 100, 4, 4);
		add(EnumCreatureType.monster, EntityList.EntityCreeper.class, 100, 4, 4);
		add(EnumCreatureType.creature, EntityList.EntitySheep.class, 12, 4, 4);
		add(EnumCreatureType.creature, EntityList.EntityPig.class, 10, 4, 4);
		add(EnumCreatureType.creature, EntityList.EntityChicken.class, 10, 4, 4);
		add(EnumCreatureType.creature, EntityList.EntityCow.class, 8, 4, 4);
		add(EnumCreatureType.waterCreature, EntityList.EntitySquid.class, 10, 4, 4);
		add(EnumCreatureType.ambient, EntityList.EntityBat.class, 10, 8, 8);
	}

	private void add(EnumCreatureType type, Class entityClass, int weight, int min, int max) {
		this.spawnLists[type.ordinal()].add(new SpawnListEntry(entityClass, weight, min, max));
	}

	/** Ocean and desert spawn no land creatures. */
	private BiomeGenBase creatures() {
		this.spawnLists[EnumCreatureType.creature.ordinal()].clear();
		return this;
	}

	private BiomeGenBase hell() {
		for (List list : this.spawnLists) {
			list.clear();
		}
		// Minecraft's hell also spawns magma cubes, absent here.
		add(EnumCreatureType.monster, EntityList.EntityGhast.class, 50, 4, 4);
		add(EnumCreatureType.monster, EntityList.EntityPigZombie.class, 100, 4, 4);
		return this;
	}

	/** getSpawnableList */
	public List func_76747_a(EnumCreatureType type) {
		return this.spawnLists[type.ordinal()];
	}

	/** getBiome: null where no biome has the id */
	public static BiomeGenBase func_150568_d(int id) {
		return id >= 0 && id < biomeList.length ? biomeList[id] : null;
	}

	/** getBiomeGenArray */
	public static BiomeGenBase[] func_150565_n() {
		return biomeList;
	}

	public static class SpawnListEntry {
		/** entityClass */
		public Class field_76300_b;
		/** itemWeight */
		public int field_76292_a;
		/** minGroupCount */
		public int field_76301_c;
		/** maxGroupCount */
		public int field_76299_d;

		public SpawnListEntry(Class entityClass, int weight, int min, int max) {
			this.field_76300_b = entityClass;
			this.field_76292_a = weight;
			this.field_76301_c = min;
			this.field_76299_d = max;
		}
	}
}
