// Stand-in for Minecraft 1.7.10's WorldServer: the server side of a dimension.
package net.minecraft.world;

public class WorldServer extends World {

	public WorldServer(int dimension) {
		super(dimension);
	}
}
