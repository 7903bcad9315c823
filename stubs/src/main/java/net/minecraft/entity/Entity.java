// Stand-in for Minecraft 1.7.10's Entity: the base of everything that can be spawned into a world.
package net.minecraft.entity;

public class Entity {
}
