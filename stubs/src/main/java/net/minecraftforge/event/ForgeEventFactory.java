// Stand-in for Forge 1.7.10's ForgeEventFactory: posts the potential-spawn event.
package net.minecraftforge.event;

import java.util.List;

import net.minecraft.entity.EnumCreatureType;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

public class ForgeEventFactory {

	public static List getPotentialSpawns(WorldServer world, EnumCreatureType type, int x, int y, int z, List oldList) {
		WorldEvent.PotentialSpawns event = new WorldEvent.PotentialSpawns(world, type, x, y, z, oldList);
		MinecraftForge.EVENT_BUS.post(event);
		// Returns the list even when empty or cancelled, where Forge returns null.
		return event.list;
	}
}
