package com.pelravia.advancedspawncontrol.core;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The coremod, named by the jar manifest's FMLCorePlugin. Its transformer hands the SpawnerAnimals
 * module to BNBGamingLib, which applies it.
 */
public class ASCCore implements IFMLLoadingPlugin {

	public static Logger log = LogManager.getLogger("AdvancedSpawnControlCore");

	@Override
	public String[] getASMTransformerClass() {

		return new String[] { ASCClassTransformer.class.getName() };
	}

	@Override
	public String getModContainerClass() {

		return null;
	}

	@Override
	public String getSetupClass() {

		return null;
	}

	@Override
	public void injectData(Map<String, Object> data) {}

	@Override
	public String getAccessTransformerClass() {

		return null;
	}

}
