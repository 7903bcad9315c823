/*
 * Handles Forge's PotentialSpawns event on the branch where the world flag field_72995_K is false
 * and MobManager reports possible changes for the dimension. The handler copies the event list and
 * drops entries MobManager blacklists for that dimension and type. It then merges the configured
 * spawns for the biome at the event's x and z. Each result is cached per dimension under the
 * original list object, so later events carrying the same list reuse it. The event's final list
 * field is replaced by reflection on a cache hit, or when filtering or merging changed something.
 */
package com.pelravia.advancedspawncontrol.util;

import com.pelravia.advancedspawncontrol.MobManager;
import com.google.common.collect.MapMaker;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityList;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.biome.BiomeGenBase.SpawnListEntry;
import net.minecraftforge.event.world.WorldEvent;

public class MobControlEventHandler {

	/**
	 * Resolved once on first need and reused by both the cache-hit path and the filtering path.
	 */
	private Field listField = null;
	/**
	 * Maps each dimension id to a map from an incoming event list to the list built from it. Guava
	 * weak keys compare by identity, so only the very same list object hits. An entry can also
	 * disappear once its key list is no longer referenced elsewhere.
	 */
	private final Map<Integer, Map<List<SpawnListEntry>, List<SpawnListEntry>>> listCache = new HashMap<>();

	@SubscribeEvent
	public void onGetPotentialSpawns(WorldEvent.PotentialSpawns event) throws Exception {

		// Reuses a cached list for this dimension if present, otherwise filters and combines the spawn list
		if (!event.world.field_72995_K && (MobManager.instance.doesDimensionHavePossibleModifications(event.world.field_73011_w.field_76574_g))) {
			if (this.listCache.containsKey(event.world.field_73011_w.field_76574_g)) {
				final Map<List<SpawnListEntry>, List<SpawnListEntry>> lists = this.listCache.get(event.world.field_73011_w.field_76574_g);
				// A hit swaps in the stored list even when nothing was changed, because results
				// are cached whether or not they were modified.
				if (lists != null && lists.containsKey(event.list)) {
					if (this.listField == null) {
						final Field field = WorldEvent.PotentialSpawns.class.getDeclaredField("list");
						field.setAccessible(true);
						final Field modifiers = Field.class.getDeclaredField("modifiers");
						modifiers.setAccessible(true);
						// Clearing FINAL in the Field's modifiers lets set write the event's final
						// list field.
						modifiers.setInt(field, modifiers.getInt(field) & ~Modifier.FINAL);
						this.listField = field;
					}
					this.listField.set(event, lists.get(event.list));
					return;
				}
			}

			// Filtering works on a copy so the event's own list, which also serves as the cache
			// key, is never altered.
			List<SpawnListEntry> entryList = new ArrayList<>(event.list);
			final Iterator<SpawnListEntry> iterator = entryList.iterator();
			boolean modified = false;
			while (iterator.hasNext()) {
				final SpawnListEntry entry = iterator.next();
				final String entityName = (String) EntityList.field_75626_c.get(entry.field_76300_b);
				// Entries whose class has no registered name are kept.
				if (entityName != null) {
					if (MobManager.instance.isEntityOrTypeBlacklistedInDimension(event.world.field_73011_w.field_76574_g, entityName, event.type)) {
						iterator.remove();
						modified = true;
					}
				}
			}

			final BiomeGenBase biome = event.world.func_72807_a(event.x, event.z);
			if (biome != null) {
				final Map<Class, MobSpawnInfo> infoMap = MobManager.instance.getSpawnsForDimension(event.world.field_73011_w.field_76574_g, biome.field_76756_M, event.type);
				if (infoMap != null) {
					final List<SpawnListEntry> modifiedList = MobManager.instance.combineSpawnLists(entryList, infoMap);
					// This is an identity check: combineSpawnLists handing back the same list
					// object means nothing was merged.
					if (modifiedList != entryList) {
						entryList = modifiedList;
						modified = true;
					}
				}
			}

			// The result is cached even when unmodified, so the next event with this list object
			// takes the fast path.
			if (this.listCache.containsKey(event.world.field_73011_w.field_76574_g)) {
				this.listCache.get(event.world.field_73011_w.field_76574_g).put(event.list, entryList);
			} else {
				final MapMaker maker = new MapMaker();
				maker.weakKeys();
				final Map<List<SpawnListEntry>, List<SpawnListEntry>> map = maker.makeMap();
				map.put(event.list, entryList);
				this.listCache.put(event.world.field_73011_w.field_76574_g, map);
			}
			// When nothing changed, the event keeps its original list.
			if (modified) {
				if (this.listField == null) {
					final Field field = WorldEvent.PotentialSpawns.class.getDeclaredField("list");
					field.setAccessible(true);
					final Field modifiers = Field.class.getDeclaredField("modifiers");
					modifiers.setAccessible(true);
					modifiers.setInt(field, modifiers.getInt(field) & ~Modifier.FINAL);
					this.listField = field;
				}
				this.listField.set(event, entryList);
			}
		}
	}
}
