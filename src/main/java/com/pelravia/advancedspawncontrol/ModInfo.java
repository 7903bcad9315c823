/*
 * Holds the mod id and version string used by the @Mod annotation.
 */
package com.pelravia.advancedspawncontrol;

public final class ModInfo {

	public static final String MODID = "AdvancedSpawnControl";
	
	//Major, Minor, Patch
    public static final String VERSION = "0.9.0";
}
