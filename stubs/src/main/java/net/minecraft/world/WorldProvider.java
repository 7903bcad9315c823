// Stand-in for Minecraft 1.7.10's WorldProvider: the dimension a world belongs to.
package net.minecraft.world;

public class WorldProvider {

	/** dimensionId */
	public int field_76574_g;
}
