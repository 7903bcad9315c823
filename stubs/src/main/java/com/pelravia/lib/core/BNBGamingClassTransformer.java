// Stand-in for BNBGamingLib 2.1.0's BNBGamingClassTransformer: a coremod's transformer, whose modules the library applies.
package com.pelravia.lib.core;

import com.pelravia.lib.core.module.IClassTransformerModule;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.launchwrapper.IClassTransformer;

public abstract class BNBGamingClassTransformer implements IClassTransformer {

	/** Every transformer made so far; BNBGamingCore applies their modules. */
	static final List<BNBGamingClassTransformer> transformers = new ArrayList<BNBGamingClassTransformer>();

	final List<IClassTransformerModule> modules;

	public BNBGamingClassTransformer() {
		this.modules = createModules();
		transformers.add(this);
	}

	public abstract String getName();

	public abstract void setAdditionHelper(ASMAdditionHelper transformer);

	public abstract List<IClassTransformerModule> createModules();
}
