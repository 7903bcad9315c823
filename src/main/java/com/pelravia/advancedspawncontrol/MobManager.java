/*
 * Holds the spawn configuration that Gson reads from and writes to the JSON config, and applies it
 * in two ways. At startup, removeSpawns and addSpawns change biome spawn lists globally.
 * fillSpawnRegistry then builds spawnRegistry, a nested map of dimension, biome, creature type and
 * entity class, for entries limited to dimensions. At run time, callers use
 * doesDimensionHavePossibleModifications, the blacklist and whitelist queries and
 * getSpawnsForDimension, then merge a biome's list with combineSpawnLists. One shared object lives
 * in the static field instance, which createInstance sets.
 */
package com.pelravia.advancedspawncontrol;

import com.pelravia.advancedspawncontrol.util.BWList;
import com.pelravia.advancedspawncontrol.util.MobSpawnInfo;
import com.pelravia.advancedspawncontrol.util.MobSpawnUtils;
import com.pelravia.lib.util.JsonHelper;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.world.biome.BiomeGenBase;

public class MobManager {

	/**
	 * Set only by createInstance and null before it runs.
	 */
	public static MobManager instance;

	/**
	 * The initializers act as defaults: a missing config is written from a new MobManager, so they
	 * become the template values, and Gson replaces them from the keys named in SerializedName.
	 */
	@SerializedName("Monster Max")
	private final Integer monsterMax = 70;
	@SerializedName("Creature Max")
	private final Integer creatureMax = 10;
	@SerializedName("Ambient Max")
	private final Integer ambientMax = 15;
	@SerializedName("Water Creature Max")
	private final Integer waterCreatureMax = 5;

	@SerializedName("Remove All Mobs From All Biomes")
	private boolean removeAllMobsFromAllBiomes = false;

	/**
	 * Biome ids; removeSpawns skips any id whose biome lookup returns null.
	 */
	@SerializedName("Remove All Mobs From Biomes")
	private final int[] removeAllMobsFromBiomes = new int[0];

	@SerializedName("Remove Mobs From All Biomes")
	private final String[] removeMobsFromAllBiomes = new String[0];

	@SerializedName("Spawns")
	private final List<MobSpawnInfo> spawns = new ArrayList<MobSpawnInfo>();

	/**
	 * When true, isEntityBlacklisted returns true for every entity without consulting any list,
	 * and doesDimensionHaveBlacklists is true for every dimension.
	 */
	@SerializedName("Blacklist All Entities")
	private boolean blacklistAllEntities = false;
	/**
	 * When true, isTypeBlacklisted returns true for every type without consulting any list.
	 */
	@SerializedName("Blacklist All Types")
	private boolean blacklistAllTypes = false;

	// Dimension Specific
	@SerializedName("Dimension Blacklist")
	private final Map<Integer, BWList> dimensionBlacklist = new HashMap<Integer, BWList>();

	// All Dimensions
	@SerializedName("All Dimension Blacklist")
	private final List<BWList> allDimensionBlacklist = new ArrayList<BWList>();

	/**
	 * Only per-dimension whitelists exist. Their BWList entries are queried with the blacklist
	 * methods but act as allow rules, which beat blacklists in
	 * isEntityOrTypeBlacklistedInDimension.
	 */
	@SerializedName("Dimension Whitelist")
	private final Map<Integer, BWList> dimensionWhitelist = new HashMap<Integer, BWList>();

	// Map<dimensionID, Map<BiomeID, Map<type, Map<entity class, spawn info>>>>
	private final transient Map<Integer, Map<Integer, Map<EnumCreatureType, Map<Class, MobSpawnInfo>>>> spawnRegistry = new HashMap<Integer, Map<Integer, Map<EnumCreatureType, Map<Class, MobSpawnInfo>>>>();

	/**
	 * Private, so instances come only from createInstance or from Gson.
	 */
	private MobManager() {
	}

	/**
	 * A readable config wins, and only a missing file leads to a fresh template being written. A
	 * second call logs an error and keeps the first instance.
	 */
	public static void createInstance() {
		if (instance == null) {
			MobManager manager = read();
			if (manager != null) {
				MobControl.instance.getLog().info("Creating mob manager from config");
				instance = manager;
			} else {
				MobControl.instance.getLog().info("Could not read mob manager from config, creating new instance");
				instance = new MobManager();
				// Throwing here leaves the file untouched; writing defaults over a file that
				// failed to parse would discard the user's settings.
				if (MobControl.instance.configFile.isFile()) {
					throw new IllegalStateException(
							"MOB CONTROL COULD NOT READ FILE: " + MobControl.instance.configFile.getPath()
									+ ". THIS IS LIKELY DUE TO MALFORMED JSON. DELETION OF THIS FILE WILL CREATE A FRESH TEMPLATE.");
				}
				MobControl.instance.getLog().info("No config file found, generating a fresh one");
				write();
			}
		} else {
			MobControl.instance.getLog().error("Mob manager already instantiated");
		}
	}

	/**
	 * createInstance treats a null result as an unreadable or missing file.
	 */
	private static MobManager read() {
		return (MobManager) JsonHelper.readGson(MobManager.class, MobControl.instance.configFile);
	}

	/**
	 * Serializes the static instance, so createInstance assigns instance before calling this.
	 */
	public static void write() {
		JsonHelper.writeGson(instance, MobControl.instance.configFile);
	}

	/**
	 * These getters unbox the configured caps that postInit writes into EnumCreatureType.
	 */
	public int getMonsterMax() {
		return this.monsterMax;
	}

	public int getCreatureMax() {
		return this.creatureMax;
	}

	public int getAmbientMax() {
		return this.ambientMax;
	}

	public int getWaterCreatureMax() {
		return this.waterCreatureMax;
	}

	/**
	 * Order of removal: all biomes cleared when set, whole-biome clears, then named mobs from all
	 * biomes, then per-entry removals. An entry with removal biomes ignores its remove-from-all flag.
	 */
	public void removeSpawns() {
		if (this.removeAllMobsFromAllBiomes) {
			MobSpawnUtils.removeAllMobsFromAllBiomes();
		}

		// An id whose biome is null is skipped without a log message, unlike the per-entry ids
		// below.
		for (int removeAllMobsFromBiome : this.removeAllMobsFromBiomes) {
			BiomeGenBase biome = BiomeGenBase.func_150568_d(removeAllMobsFromBiome);
			if (biome != null) {
				MobSpawnUtils.removeAllMobsFromBiome(biome);
			}
		}

		for (String removeMobsFromAllBiome : this.removeMobsFromAllBiomes) {
			MobSpawnUtils.removeMobFromAllBiomes(removeMobsFromAllBiome);
		}

		for (MobSpawnInfo info : this.spawns) {
			// Remove biome spawn info
			int[] removeFromBiomes = info.getRemoveFromBiomes();
			// A non-empty removal list takes priority; isRemoveFromAllBiomes is read only when
			// this list is null or empty.
			if (removeFromBiomes != null && removeFromBiomes.length > 0) {
				for (int removeFromBiome : removeFromBiomes) {
					BiomeGenBase biome = BiomeGenBase.func_150568_d(removeFromBiome);
					if (biome != null) {
						EnumCreatureType[] types = info.getTypes();
						// Types must be non-null for anything to happen in this biome, even with a
						// null entity name. An empty types array with a null entity still clears
						// the whole biome, because that branch does not loop over types.
						if (types != null) {
							// Per Type check
							String entityName = info.getEntity();
							if (entityName != null) {
								for (EnumCreatureType type : types) {
									if (type != null) {
										// remove existing mob from biomes of
										// type
										MobSpawnUtils.removeMobOfTypeFromBiome(entityName, type, biome);
									}
								}
							} else { // This is for removing all entities in
										// biome from the biome
								MobSpawnUtils.removeAllMobsFromBiome(biome);
							}
						}
					} else {
						MobControl.instance.getLog().error("Biome with id: " + removeFromBiome + " does not exist.");
					}
				}
			} else if (info.isRemoveFromAllBiomes()) {
				EnumCreatureType[] types = info.getTypes();
				// Here types must be non-empty. Each non-null type either drops the named entity
				// from every biome or, with no entity name, drops all mobs of that type.
				if (types != null && types.length > 0) {
					for (EnumCreatureType type : types) {
						if (type != null) {
							String entityName = info.getEntity();
							if (entityName != null) {
								// remove existing mob from biomes of type
								MobSpawnUtils.removeMobOfTypeFromAllBiomes(entityName, type);
							} else { // This is for removing all entities in all
										// biome of this type from the biome
								MobSpawnUtils.removeAllMobsOfTypeFromAllBiomes(type);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Only entries with an entity name and no dimension list change the global biome lists.
	 * Entries limited to dimensions go through fillSpawnRegistry instead, and entries without
	 * types are skipped.
	 */
	public void addSpawns() {
		for (MobSpawnInfo info : this.spawns) {
			// Add biome spawn info
			String entityName = info.getEntity();
			int[] dimensions = info.getDimensions();
			if (entityName != null && (dimensions == null || dimensions.length <= 0)) {
				MobControl.instance.getLog().info("Entity Name: " + entityName);
				EnumCreatureType[] types = info.getTypes();
				if (types != null && types.length > 0) {
					for (EnumCreatureType type : types) {
						if (type != null) {
							MobControl.instance.getLog().info("Type:" + type);
							int[] addToBiomes = info.getAddToBiomes();
							// Example: addToBiomes {3, 3, 5}, where id 5 returns null, yields the
							// single biome 3. If every id returns null, nothing is added for that
							// type, and there is no fallback to all biomes.
							if (addToBiomes != null && addToBiomes.length > 0) {
								List<BiomeGenBase> biomes = new ArrayList<BiomeGenBase>();
								for (int addToBiome : addToBiomes) {
									BiomeGenBase biome = BiomeGenBase.func_150568_d(addToBiome);
									if (biome != null) {
										if (!biomes.contains(biome)) {
											biomes.add(biome);
										}
									}
								}
								if (biomes.size() > 0) {
									MobControl.instance.getLog().info("Adding spawn " + info.isModifyOnly());
									MobSpawnUtils.addSpawn(entityName, info.getWeight(), info.getMin(), info.getMax(),
											type, info.isModifyOnly(), biomes.toArray(new BiomeGenBase[0]));
								}
							} else {
								// A null or empty addToBiomes targets every biome returned by
								// MobSpawnUtils.getAllBiomes.
								MobControl.instance.getLog().info("Adding spawn " + info.isModifyOnly());
								MobSpawnUtils.addSpawn(entityName, info.getWeight(), info.getMin(), info.getMax(), type,
										info.isModifyOnly(), MobSpawnUtils.getAllBiomes());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Records only entries that have an entity name, at least one of weight, min or max, non-empty
	 * types, a name getEntityClass resolves, and a non-empty dimension list. Example: dimensions
	 * {7}, no addToBiomes and types {monster}, with an entity resolving to class C, gives
	 * spawnRegistry[7][-1][monster][C] = info.
	 */
	public void fillSpawnRegistry() {
		for (MobSpawnInfo info : this.spawns) {
			String entityName = info.getEntity();
			Integer weight = info.getWeight();
			Integer min = info.getMin();
			Integer max = info.getMax();
			EnumCreatureType[] types = info.getTypes();

			// Need either entity name with list of biomes or a list of
			// biomes that have an entity with modified info
			if (entityName != null && (weight != null || min != null || max != null)) {
				if (types != null && types.length > 0) {
					Class entityClass = this.getEntityClass(entityName);
					int[] dimensions = info.getDimensions();
					if (entityClass != null && dimensions != null && dimensions.length > 0) {
						for (int i = 0; i < dimensions.length; ++i) {
							if (!this.spawnRegistry.containsKey(dimensions[i])) {
								this.spawnRegistry.put(dimensions[i],
										new HashMap<Integer, Map<EnumCreatureType, Map<Class, MobSpawnInfo>>>());
							}
							Map<Integer, Map<EnumCreatureType, Map<Class, MobSpawnInfo>>> biomeRegistry = this.spawnRegistry
									.get(dimensions[i]);
							int[] biomes = info.getAddToBiomes();
							if (biomes == null || biomes.length <= 0) {
								// -1 is the wildcard biome key that getSpawnsForDimension uses
								// when the dimension has no key for the requested biome.
								biomes = new int[] { -1 };
							}
							for (int ii = 0; ii < biomes.length; ++ii) {
								if (!biomeRegistry.containsKey(biomes[ii])) {
									biomeRegistry.put(biomes[ii],
											new HashMap<EnumCreatureType, Map<Class, MobSpawnInfo>>());
								}
								Map<EnumCreatureType, Map<Class, MobSpawnInfo>> typeRegistry = biomeRegistry
										.get(biomes[ii]);
								for (int typeIndex = 0; typeIndex < types.length; ++typeIndex) {
									if (!typeRegistry.containsKey(types[typeIndex])) {
										typeRegistry.put(types[typeIndex], new HashMap<Class, MobSpawnInfo>());
									}
									Map<Class, MobSpawnInfo> infoMap = typeRegistry.get(types[typeIndex]);
									// A later entry with the same dimension, biome, type and class
									// replaces an earlier one.
									infoMap.put(entityClass, info);
									MobControl.instance.getLog().info("Adding to registry");
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Looks the name up in EntityList.field_75625_b. It returns null both for unknown names and
	 * for classes that do not extend EntityLiving, which makes fillSpawnRegistry skip the entry.
	 */
	public Class getEntityClass(String entityName) {
		Class<? extends Entity> entityClazz = (Class<? extends Entity>) EntityList.field_75625_b.get(entityName);
		if (entityClazz != null && EntityLiving.class.isAssignableFrom(entityClazz)) {
			return entityClazz;
		} else {
			return null;
		}
	}

	/**
	 * Lets callers skip per-spawn checks in dimensions with neither registry entries nor
	 * blacklists. Whitelists alone do not count, since they only cancel blacklists.
	 */
	public boolean doesDimensionHavePossibleModifications(int dimensionID) {
		return this.spawnRegistry.get(dimensionID) != null || this.doesDimensionHaveBlacklists(dimensionID);
	}

	public boolean doesDimensionHaveBlacklists(int dimensionID) {
		if (this.blacklistAllEntities) {
			return true;
		}

		if (this.blacklistAllTypes) {
			return true;
		}

		// Any element in the all-dimension list, even a null one, makes every dimension report
		// blacklists.
		if (!allDimensionBlacklist.isEmpty()) {
			return true;
		} else if (this.dimensionBlacklist.containsKey(dimensionID) && this.dimensionBlacklist.get(dimensionID) != null) {
			return true;
		}

		return false;
	}

	/**
	 * Checks run in the order entity whitelist, entity blacklist, type whitelist, type blacklist,
	 * and the first match decides; the default is not blacklisted. Example: if a type is
	 * blacklisted for all dimensions but an entity is whitelisted in dimension 0, that entity
	 * returns false there.
	 */
	public boolean isEntityOrTypeBlacklistedInDimension(int dimensionID, String entityName, EnumCreatureType type) {
		if (this.isEntityWhitelisted(dimensionID, entityName, type)) {
			return false;
		} else if (this.isEntityBlacklisted(dimensionID, entityName, type)) {
			return true;
		} else if (this.isTypeWhitelisted(dimensionID, type)) {
			return false;
		} else if (this.isTypeBlacklisted(dimensionID, type)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks the dimension's own list, then every all-dimension list, matching by name or by name
	 * with type. With blacklistAllEntities set, the lists are skipped and the final return yields
	 * true; otherwise it yields false.
	 */
	public boolean isEntityBlacklisted(int dimensionID, String entityName, EnumCreatureType type) {
		if (!blacklistAllEntities) {
			if (dimensionBlacklist.containsKey(dimensionID)) {
				BWList blacklist = this.dimensionBlacklist.get(dimensionID);
				if (blacklist != null) {
					if (blacklist.isEntityBlacklisted(entityName) || blacklist.isEntityOfTypeBlacklisted(entityName, type)) {
						return true;
					}
				}
			}
			for (BWList blacklist : allDimensionBlacklist) {
				if (blacklist != null) {
					if (blacklist.isEntityBlacklisted(entityName) || blacklist.isEntityOfTypeBlacklisted(entityName, type)) {
						return true;
					}
				}
			}
		}

		return blacklistAllEntities;
	}

	/**
	 * A whitelisted entity is one the whitelist BWList reports through its blacklist methods.
	 */
	public boolean isEntityWhitelisted(int dimensionID, String entityName, EnumCreatureType type) {
		if (dimensionWhitelist.containsKey(dimensionID)) {
			BWList whitelist = this.dimensionWhitelist.get(dimensionID);
			if (whitelist != null) {
				if (whitelist.isEntityBlacklisted(entityName)) {
					return true;
				}

				if (whitelist.isEntityOfTypeBlacklisted(entityName, type)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Mirrors isEntityBlacklisted for types: blacklistAllTypes skips the lists and yields true.
	 */
	public boolean isTypeBlacklisted(int dimensionID, EnumCreatureType type) {
		if (!blacklistAllTypes) {
			if (dimensionBlacklist.containsKey(dimensionID)) {
				BWList blacklist = this.dimensionBlacklist.get(dimensionID);
				if (blacklist != null) {
					if (blacklist.isTypeBlacklisted(type)) {
						return true;
					}
				}
			}
			for (BWList blacklist : allDimensionBlacklist) {
				if (blacklist != null) {
					if (blacklist.isTypeBlacklisted(type)) {
						return true;
					}
				}
			}
		}

		return blacklistAllTypes;
	}

	public boolean isTypeWhitelisted(int dimensionID, EnumCreatureType type) {
		if (dimensionWhitelist.containsKey(dimensionID)) {
			BWList whitelist = this.dimensionWhitelist.get(dimensionID);
			if (whitelist != null) {
				return whitelist.isTypeBlacklisted(type);
			}
		}
		return false;
	}

	/**
	 * The exact biome key is tried first; the -1 wildcard is used only when that key is absent.
	 * Example: if dimension 7 has keys 3 and -1 and the type exists only under -1, biome 3 returns
	 * null. It returns the registry's own inner map, not a copy.
	 */
	public Map<Class, MobSpawnInfo> getSpawnsForDimension(int dimensionID, int biomeID, EnumCreatureType type) {
		if (this.spawnRegistry.containsKey(dimensionID)) {
			Map<Integer, Map<EnumCreatureType, Map<Class, MobSpawnInfo>>> biomeRegistry = this.spawnRegistry
					.get(dimensionID);
			if (biomeRegistry != null) {
				if (biomeRegistry.containsKey(biomeID)) {
					Map<EnumCreatureType, Map<Class, MobSpawnInfo>> typeRegistry = biomeRegistry.get(biomeID);
					if (typeRegistry != null) {
						if (typeRegistry.containsKey(type)) {
							return typeRegistry.get(type);
						}
					}
				} else if (biomeRegistry.containsKey(-1)) {
					Map<EnumCreatureType, Map<Class, MobSpawnInfo>> typeRegistry = biomeRegistry.get(-1);
					if (typeRegistry != null) {
						if (typeRegistry.containsKey(type)) {
							return typeRegistry.get(type);
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Copies the list and map. Matched entries are replaced by copies before they are changed, so
	 * mcList and its entries stay as they are.
	 */
	public List<BiomeGenBase.SpawnListEntry> combineSpawnLists(List<BiomeGenBase.SpawnListEntry> mcList,
			Map<Class, MobSpawnInfo> ourOldMap) {
		// Copying leaves the caller's list and map unchanged, and removing matched classes from
		// ourMap leaves only the classes that still need new entries.
		List<BiomeGenBase.SpawnListEntry> newList = new ArrayList<BiomeGenBase.SpawnListEntry>(mcList);
		Map<Class, MobSpawnInfo> ourMap = new HashMap<Class, MobSpawnInfo>(ourOldMap);
		ListIterator<BiomeGenBase.SpawnListEntry> iterator = newList.listIterator();
		
		boolean modified = false;
		
		while (iterator.hasNext()) {
			BiomeGenBase.SpawnListEntry entry = iterator.next();
			
			if (ourMap.containsKey(entry.field_76300_b)) {
				MobSpawnInfo info = ourMap.get(entry.field_76300_b);
				if (info != null) {
					entry = new BiomeGenBase.SpawnListEntry(entry.field_76300_b, entry.field_76292_a, entry.field_76301_c, entry.field_76299_d);
					iterator.set(entry);
					// Only non-null values override. For example, weight 20 with null min and max
					// changes only the weight field and keeps the entry's own min and max.
					Integer weight = info.getWeight();
					if (weight != null) {
						modified = true;
						entry.field_76292_a = weight;
					}

					Integer min = info.getMin();
					if (min != null) {
						modified = true;
						entry.field_76301_c = min;
					}

					Integer max = info.getMax();
					if (max != null) {
						modified = true;
						entry.field_76299_d = max;
					}

				}
				MobControl.instance.getLog().info("Modifying entry");
				// The class is removed even when its info is null, so a null mapping neither
				// changes nor adds an entry.
				ourMap.remove(entry.field_76300_b);
			}
		}
		// Add the entries that were not already in the list
		for (Map.Entry<Class, MobSpawnInfo> entry : ourMap.entrySet()) {
			if (entry != null) {
				Class entityClass = entry.getKey();
				MobSpawnInfo info = entry.getValue();
				if (entityClass != null && info != null) {
					Integer weight = info.getWeight();
					Integer min = info.getMin();
					Integer max = info.getMax();
					modified = true;
					// Missing values default to weight 100, min 4 and max 4; for example, info
					// holding only weight 20 adds an entry of (class, 20, 4, 4).
					newList.add(new BiomeGenBase.SpawnListEntry(entityClass, weight != null ? weight : 100,
							min != null ? min : 4, max != null ? max : 4));
					MobControl.instance.getLog().info("Adding entry");
				}
			}
		}

		// When nothing changed, mcList itself is returned, even if matched entries were already
		// swapped for copies in newList.
		return modified ? newList : mcList;
	}

}
