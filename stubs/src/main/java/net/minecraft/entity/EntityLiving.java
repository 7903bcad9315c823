// Stand-in for Minecraft 1.7.10's EntityLiving: the mobs that biome spawn lists hold.
package net.minecraft.entity;

public class EntityLiving extends Entity {
}
