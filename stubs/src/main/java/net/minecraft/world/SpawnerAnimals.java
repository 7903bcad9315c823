// Stand-in for Minecraft 1.7.10's SpawnerAnimals: world-generation spawning, one group of min size per creature entry.
package net.minecraft.world;

import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.world.biome.BiomeGenBase;

public final class SpawnerAnimals {

	/** performWorldGenSpawning */
	public static void func_77191_a(World world, BiomeGenBase biome, int x, int z, int width, int height, Random random) {
		List list = biome.func_76747_a(EnumCreatureType.creature);
		for (Object entry : list) {
			BiomeGenBase.SpawnListEntry spawn = (BiomeGenBase.SpawnListEntry) entry;
			// Spawns each entry's minimum count unplaced, ignoring area and random; Minecraft
			// picks weighted random groups and positions them.
			for (int i = 0; i < spawn.field_76301_c; ++i) {
				try {
					world.func_72838_d((Entity) spawn.field_76300_b.newInstance());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
