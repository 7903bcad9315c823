// Stand-in for the dedicated server with FML's mod loading: loads the mods, then reports the game's spawn state, one line a fact.
package net.minecraft.server;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.world.SpawnerAnimals;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraftforge.event.ForgeEventFactory;

public class MinecraftServer {

	/** Arguments: the ids of the dimensions to report (0 when none). */
	public static void main(String[] args) throws Exception {
		loadMods();
		List<BiomeGenBase> biomes = new ArrayList<BiomeGenBase>();
		for (BiomeGenBase biome : BiomeGenBase.func_150565_n()) {
			if (biome != null) {
				biomes.add(biome);
			}
		}
		for (EnumCreatureType type : EnumCreatureType.values()) {
			System.out.println("cap " + type + " " + type.func_75601_b());
		}
		for (BiomeGenBase biome : biomes) {
			for (EnumCreatureType type : EnumCreatureType.values()) {
				System.out.println("biome " + name(biome) + " " + type + ":" + describe(biome.func_76747_a(type)));
			}
		}
		for (String dimension : args.length > 0 ? args : new String[] { "0" }) {
			WorldServer world = new WorldServer(Integer.parseInt(dimension));
			for (BiomeGenBase biome : biomes) {
				// As the tick spawner asks, at a block of this biome
				for (EnumCreatureType type : EnumCreatureType.values()) {
					List list = ForgeEventFactory.getPotentialSpawns(world, type, biome.field_76756_M * 16 + 8, 64, 8, biome.func_76747_a(type));
					System.out.println("dim " + dimension + " biome " + name(biome) + " " + type + ":" + describe(list));
				}
			}
			for (BiomeGenBase biome : biomes) {
				WorldServer generated = new WorldServer(world.field_73011_w.field_76574_g);
				SpawnerAnimals.func_77191_a(generated, biome, biome.field_76756_M * 16 + 8, 8, 16, 16, new Random(0));
				Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
				for (Entity entity : generated.field_72996_f) {
					String entityName = (String) EntityList.field_75626_c.get(entity.getClass());
					counts.put(entityName, counts.containsKey(entityName) ? counts.get(entityName) + 1 : 1);
				}
				StringBuilder line = new StringBuilder();
				for (Map.Entry<String, Integer> count : counts.entrySet()) {
					line.append(line.length() > 0 ? ", " : " ").append(count.getKey()).append(' ').append(count.getValue());
				}
				System.out.println("dim " + dimension + " worldgen " + name(biome) + ":" + line);
			}
		}
	}

	/** FML's part: the @Mod classes of the coremod jars that hold mods get their instance, then each loading stage in order. */
	private static void loadMods() throws Exception {
		List<Object> mods = new ArrayList<Object>();
		for (File file : Launch.modFiles) {
			try (JarFile jar = new JarFile(file)) {
				for (JarEntry entry : Collections.list(jar.entries())) {
					String name = entry.getName();
					if (name.endsWith(".class")) {
						Class<?> modClass = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, MinecraftServer.class.getClassLoader());
						if (modClass.isAnnotationPresent(Mod.class)) {
							Object mod = modClass.newInstance();
							for (Field field : modClass.getFields()) {
								if (field.isAnnotationPresent(Mod.Instance.class)) {
									// Every public @Mod.Instance field gets this class's own
									// instance whatever its value; FML injects the instance of the
									// mod whose id the value names, its own when the value is
									// empty.
									field.set(null, mod);
								}
							}
							mods.add(mod);
						}
					}
				}
			}
		}
		// Only these three stages are posted; FML also posts others, such as FMLConstructionEvent
		// before pre-init and FMLLoadCompleteEvent after post-init.
		for (Object event : new Object[] { new FMLPreInitializationEvent(), new FMLInitializationEvent(), new FMLPostInitializationEvent() }) {
			for (Object mod : mods) {
				for (Method method : mod.getClass().getMethods()) {
					if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
						method.invoke(mod, event);
					}
				}
			}
		}
	}

	private static String name(BiomeGenBase biome) {
		return biome.field_76756_M + " " + biome.field_76791_y;
	}

	/** Each entry as: name weight min-max */
	private static String describe(List list) {
		StringBuilder line = new StringBuilder();
		for (Object object : list) {
			BiomeGenBase.SpawnListEntry entry = (BiomeGenBase.SpawnListEntry) object;
			line.append(line.length() > 0 ? ", " : " ").append(EntityList.field_75626_c.get(entry.field_76300_b)).append(' ')
					.append(entry.field_76292_a).append(' ').append(entry.field_76301_c).append('-').append(entry.field_76299_d);
		}
		return line.toString();
	}
}
