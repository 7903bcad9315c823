// Stand-in for Minecraft 1.7.10's EnumCreatureType: the four creature types and their caps.
package net.minecraft.entity;

public enum EnumCreatureType {
	monster(70), creature(10), ambient(15), waterCreature(5);

	private final int field_75606_e;

	private EnumCreatureType(int maxNumberOfCreature) {
		this.field_75606_e = maxNumberOfCreature;
	}

	public int func_75601_b() {
		return this.field_75606_e;
	}
}
