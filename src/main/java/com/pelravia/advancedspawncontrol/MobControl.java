/*
 * Forge mod entry point that builds the shared MobManager from the JSON config and registers the
 * spawn event handler during pre-initialization. During post-initialization it writes MobManager's
 * four per-type creature caps into EnumCreatureType through reflection. It then has MobManager
 * remove spawns, add spawns and build its dimension registry, in that order. postInit dereferences
 * MobManager.instance, so it relies on preInit having created it.
 */
package com.pelravia.advancedspawncontrol;

import com.pelravia.advancedspawncontrol.util.MobControlEventHandler;
import com.pelravia.lib.BNBGamingMod;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.entity.EnumCreatureType;
import net.minecraftforge.common.MinecraftForge;

import squeek.asmhelper.com.pelravia.lib.ObfHelper;

/**
 * The dependency string makes Forge load this mod after BNBGamingLib, at version 2.1.0 or later.
 */
@Mod(modid = ModInfo.MODID, version = ModInfo.VERSION, dependencies = "required-after:BNBGamingLib@[2.1.0,)")
public class MobControl extends BNBGamingMod {

	@Mod.Instance(ModInfo.MODID)
	public static MobControl instance;
	/**
	 * MobManager reads and writes this file; the relative path resolves against the process
	 * working directory.
	 */
	public File configFile = new File("./config/AdvancedSpawnControl.json");

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		// createInstance uses this class's log and configFile, and it throws IllegalStateException
		// if an existing config file cannot be parsed.
		MobManager.createInstance();
		MobControlEventHandler eventHandler = new MobControlEventHandler();
		MinecraftForge.EVENT_BUS.register(eventHandler);
	}

	@Mod.EventHandler
	public void init(FMLInitializationEvent event) {
	}

	@Mod.EventHandler
	public void postInit(FMLPostInitializationEvent event) {
		try {
			// Each call sets the cap field on one enum constant, with the field name picked by
			// ObfHelper's check. A failure is only printed, and the spawn list changes below still
			// run.
			setFinalField(EnumCreatureType.class
					.getDeclaredField(!ObfHelper.isObfuscated() ? "maxNumberOfCreature" : "field_75606_e"),
					EnumCreatureType.monster, MobManager.instance.getMonsterMax());
			setFinalField(EnumCreatureType.class
					.getDeclaredField(!ObfHelper.isObfuscated() ? "maxNumberOfCreature" : "field_75606_e"),
					EnumCreatureType.creature, MobManager.instance.getCreatureMax());
			setFinalField(EnumCreatureType.class
					.getDeclaredField(!ObfHelper.isObfuscated() ? "maxNumberOfCreature" : "field_75606_e"),
					EnumCreatureType.ambient, MobManager.instance.getAmbientMax());
			setFinalField(EnumCreatureType.class
					.getDeclaredField(!ObfHelper.isObfuscated() ? "maxNumberOfCreature" : "field_75606_e"),
					EnumCreatureType.waterCreature, MobManager.instance.getWaterCreatureMax());
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Removal runs before addition so that spawns added by addSpawns are not stripped again by
		// the removal rules.
		MobManager.instance.removeSpawns();
		MobManager.instance.addSpawns();
		MobManager.instance.fillSpawnRegistry();
	}

	/**
	 * instance is the object whose field is written, here an enum constant. Any reflection failure
	 * propagates to the caller, which in postInit only prints it.
	 */
	public static void setFinalField(Field field, Object instance, Object toSet) throws Exception {
		field.setAccessible(true);
		Field modifiers = Field.class.getDeclaredField("modifiers");
		modifiers.setAccessible(true);
		// Clear the FINAL modifier bit so the value can be written
		modifiers.setInt(field, modifiers.getInt(field) & ~Modifier.FINAL);
		field.set(instance, toSet);
	}
}
