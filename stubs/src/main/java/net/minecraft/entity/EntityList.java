// Stand-in for Minecraft 1.7.10's EntityList and a few vanilla entities, registered under vanilla's names.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

public class EntityList {

	public static class EntityZombie extends EntityLiving {}
	public static class EntitySkeleton extends EntityLiving {}
	public static class EntityCreeper extends EntityLiving {}
	public static class EntityGhast extends EntityLiving {}
	public static class EntityPigZombie extends EntityLiving {}
	public static class EntityCow extends EntityLiving {}
	public static class EntityPig extends EntityLiving {}
	public static class EntitySheep extends EntityLiving {}
	public static class EntityChicken extends EntityLiving {}
	public static class EntityBat extends EntityLiving {}
	public static class EntitySquid extends EntityLiving {}
	public static class EntityItem extends Entity {}

	/** name to class */
	public static Map field_75625_b = new HashMap();
	/** class to name */
	public static Map field_75626_c = new HashMap();

	static {
		// Only these twelve names are registered, so a vanilla name such as Spider gives null from
		// field_75625_b here, unlike the game, which maps every vanilla entity.
		addMapping(EntityZombie.class, "Zombie");
		addMapping(EntitySkeleton.class, "Skeleton");
		addMapping(EntityCreeper.class, "Creeper");
		addMapping(EntityGhast.class, "Ghast");
		addMapping(EntityPigZombie.class, "PigZombie");
		addMapping(EntityCow.class, "Cow");
		addMapping(EntityPig.class, "Pig");
		addMapping(EntitySheep.class, "Sheep");
		addMapping(EntityChicken.class, "Chicken");
		addMapping(EntityBat.class, "Bat");
		addMapping(EntitySquid.class, "Squid");
		addMapping(EntityItem.class, "Item");
	}

	private static void addMapping(Class entityClass, String name) {
		field_75625_b.put(name, entityClass);
		field_75626_c.put(entityClass, name);
	}
}
