// Stand-in for BNBGamingLib 2.1.0's IClassTransformerModule: one change to the classes that it names.
package com.pelravia.lib.core.module;

import com.pelravia.lib.core.ASMAdditionRegistry;

public interface IClassTransformerModule {

	String getModuleName();

	boolean canBeDisabled();

	String[] getClassesToTransform();

	void registerAdditions(ASMAdditionRegistry transformer);

	byte[] transform(String name, String transformedName, byte[] basicClass);
}
