/*
 * Static helpers that change biome spawn lists in place. They either clear the list func_76747_a
 * returns for a creature type or go through FML's EntityRegistry add and remove calls. Helpers
 * aimed at all biomes share getAllBiomes, which builds and keeps a null-free copy of the biome
 * array on first use. addSpawn updates the entry for a matching entity class in each given biome,
 * or appends a new one with defaults when the caller allows it. The name-based overload looks up
 * the class first.
 */
package com.pelravia.advancedspawncontrol.util;

import cpw.mods.fml.common.registry.EntityRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.world.biome.BiomeGenBase;

public class MobSpawnUtils {

	/**
	 * Filled on the first getAllBiomes call and never rebuilt, so biomes registered afterwards are
	 * not included.
	 */
	private static BiomeGenBase[] allBiomes;

	public static BiomeGenBase[] getAllBiomes() {

		if (allBiomes == null) {
			// The array can contain null slots for unused ids; these are dropped so callers can
			// iterate without null checks.
			BiomeGenBase[] biomes = BiomeGenBase.func_150565_n();
			List<BiomeGenBase> nonNullBiomes = new ArrayList<BiomeGenBase>();

			for (BiomeGenBase biome : biomes) {
				if (biome != null) {
					nonNullBiomes.add(biome);
				}
			}

			allBiomes = nonNullBiomes.toArray(new BiomeGenBase[0]);
		}

		return allBiomes;
	}

	public static void removeAllMobsFromAllBiomes() {

		for (BiomeGenBase biome : getAllBiomes()) {
			for (EnumCreatureType type : EnumCreatureType.values()) {
				List spawns = biome.func_76747_a(type);
				// Clears the returned list in place for every creature type of every biome.
				spawns.clear();
			}
		}
	}

	/**
	 * Removes mobs of any type from a single biome
	 * @param entityName
	 * @param biome
	 */
	public static void removeMobOfAllTypesFromBiome(String entityName, BiomeGenBase biome) {

		for (EnumCreatureType type : EnumCreatureType.values()) {
			// EntityRegistry.removeSpawn takes a single type here, so each value of
			// EnumCreatureType is removed in turn.
			EntityRegistry.removeSpawn(entityName, type, biome);
		}
	}

	public static void removeMobOfTypeFromBiome(String entityName, EnumCreatureType type, BiomeGenBase biome) {

		EntityRegistry.removeSpawn(entityName, type, biome);
	}

	public static void removeMobOfTypeFromAllBiomes(String entityName, EnumCreatureType type) {
		EntityRegistry.removeSpawn(entityName, type, getAllBiomes());
	}

	/**
	 * Removes all mobs of a specified type from a single biome
	 * @param type
	 * @param biome
	 */
	public static void removeAllMobsOfTypeFromBiome(EnumCreatureType type, BiomeGenBase biome) {

		List spawns = biome.func_76747_a(type);
		spawns.clear();
	}

	/**
	 * Removes all mobs of any type from a single biome
	 * @param biome
	 */
	public static void removeAllMobsFromBiome(BiomeGenBase biome) {

		for (EnumCreatureType type : EnumCreatureType.values()) {
			List spawns = biome.func_76747_a(type);
			spawns.clear();
		}
	}

	public static void removeAllMobsOfTypeFromAllBiomes(EnumCreatureType type) {

		for (BiomeGenBase biome : getAllBiomes()) {
			List spawns = biome.func_76747_a(type);
			spawns.clear();
		}
	}

	/**
	 * Removes a mob from all biomes of all types
	 * @param entityName
	 */
	public static void removeMobFromAllBiomes(String entityName) {

		for (EnumCreatureType type : EnumCreatureType.values()) {
			// Delegates to the two-argument overload once per creature type.
			removeMobFromAllBiomes(entityName, type);
		}
	}

	/**
	 * Removes a mob of a specified type from all biomes
	 * @param entityName
	 * @param type
	 */
	public static void removeMobFromAllBiomes(String entityName, EnumCreatureType type) {
		EntityRegistry.removeSpawn(entityName, type, getAllBiomes());
	}

	public static void addMobToAllBiomes(String entityName, EnumCreatureType type, Integer weight, Integer min, Integer max) {
		EntityRegistry.addSpawn(entityName, weight, min, max, type, getAllBiomes());
	}

	public static void addMobToBiome(String entityName, EnumCreatureType type, Integer weight, Integer min, Integer max) {

	}

	public static void addSpawn(Class<? extends EntityLiving> entityClass, Integer weightedProb, Integer min, Integer max, EnumCreatureType typeOfCreature, boolean modifyOnly,
			BiomeGenBase... biomes) {
		for (BiomeGenBase biome : biomes) {
			List<BiomeGenBase.SpawnListEntry> spawns = biome.func_76747_a(typeOfCreature);

			boolean exists = false;
			for (BiomeGenBase.SpawnListEntry entry : spawns) {
				// Matches by exact class identity, and the break means only the first matching
				// entry is updated.
				if (entry.field_76300_b == entityClass) {
					// Each null argument keeps the entry's current value. For example, weight 20
					// with null min and max on an entry of 10, 2, 4 gives 20, 2, 4.
					if (weightedProb != null) {
						entry.field_76292_a = weightedProb;
					}

					if (min != null) {
						entry.field_76301_c = min;
					}

					if (max != null) {
						entry.field_76299_d = max;
					}

					exists = true;
					break;
				}
			}
			// A new entry is added only when none matched and modifyOnly is false. Missing values
			// default to weight 100 and group sizes 4 to 4, so weight null, min 1, max null gives
			// 100, 1, 4.
			if (!exists && !modifyOnly) {
				spawns.add(new BiomeGenBase.SpawnListEntry(entityClass, weightedProb != null ? weightedProb : 100, min != null ? min : 4, max != null ? max : 4));
			}
		}
	}

	public static void addSpawn(String entityName, Integer weightedProb, Integer min, Integer max, EnumCreatureType typeOfCreature, boolean modifyOnly, BiomeGenBase... biomes) {
		// field_75625_b maps a name to its entity class. Unknown names and classes that are not
		// EntityLiving are skipped without any message.
		Class<? extends Entity> entityClazz = (Class<? extends Entity>) EntityList.field_75625_b.get(entityName);
		if (entityClazz != null && EntityLiving.class.isAssignableFrom(entityClazz)) {
			addSpawn((Class) entityClazz, weightedProb, min, max, typeOfCreature, modifyOnly, biomes);
		}
	}
}
