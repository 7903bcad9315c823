/*
 * Gives patched world-generation spawning a biome's spawn list for one creature type. On the
 * branch that casts the world to WorldServer, the list is passed through Forge's potential-spawns
 * event; otherwise the biome's plain list is returned.
 */
package com.pelravia.advancedspawncontrol.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EnumCreatureType;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraftforge.event.ForgeEventFactory;

public class Hooks {

	public static List getSpawnableList(BiomeGenBase biome, EnumCreatureType creatureType, World world, int x, int z) {

		if (!world.field_72995_K) {
			List all = biome.func_76747_a(creatureType);
			// The y coordinate is fixed at 64 because the caller passes only x and z.
			all = ForgeEventFactory.getPotentialSpawns((WorldServer) world, creatureType, x, 64, z, all);
			return all != null ? all : new ArrayList();
		} else {
			return biome.func_76747_a(creatureType);
		}
	}

}
