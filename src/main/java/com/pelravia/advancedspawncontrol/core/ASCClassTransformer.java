/*
 * Supplies the transformer's name and a list holding a single ModuleSpawnerAnimalsClass. Its own
 * transform hands every class's bytes back unchanged and setAdditionHelper does nothing, so any
 * bytecode rewriting comes from the returned module.
 */
package com.pelravia.advancedspawncontrol.core;

import com.pelravia.advancedspawncontrol.core.modules.ModuleSpawnerAnimalsClass;
import com.pelravia.lib.core.ASMAdditionHelper;
import com.pelravia.lib.core.BNBGamingClassTransformer;
import com.pelravia.lib.core.module.IClassTransformerModule;
import com.google.common.collect.Lists;

import java.util.List;

public class ASCClassTransformer extends BNBGamingClassTransformer {

	@Override
	public String getName() {

		return "dimcontrolcd";
	}

	@Override
	public void setAdditionHelper(ASMAdditionHelper transformer) {}

	@Override
	public byte[] transform(String name, String transformedName, byte[] basicClass) {

		return basicClass;
	}

	@Override
	public List<IClassTransformerModule> createModules() {

		return Lists.<IClassTransformerModule> newArrayList(new ModuleSpawnerAnimalsClass());
	}

}
