// Stand-in for BNBGamingLib 2.1.0's own coremod: applies the modules of each BNBGamingClassTransformer to the classes each names.
package com.pelravia.lib.core;

import com.pelravia.lib.core.module.IClassTransformerModule;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.util.Arrays;
import java.util.Map;

import net.minecraft.launchwrapper.IClassTransformer;

public class BNBGamingCore implements IFMLLoadingPlugin, IClassTransformer {

	@Override
	public String[] getASMTransformerClass() {
		return new String[] { BNBGamingCore.class.getName() };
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
	public void injectData(Map<String, Object> data) {
	}

	@Override
	public String getAccessTransformerClass() {
		return null;
	}

	@Override
	public byte[] transform(String name, String transformedName, byte[] basicClass) {
		for (BNBGamingClassTransformer transformer : BNBGamingClassTransformer.transformers) {
			for (IClassTransformerModule module : transformer.modules) {
				if (Arrays.asList(module.getClassesToTransform()).contains(transformedName)) {
					basicClass = module.transform(name, transformedName, basicClass);
				}
			}
		}
		return basicClass;
	}
}
