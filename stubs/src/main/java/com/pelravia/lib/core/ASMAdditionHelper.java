// Stand-in for BNBGamingLib 2.1.0's ASMAdditionHelper: handed to a BNBGamingClassTransformer; the mod uses none of it.
package com.pelravia.lib.core;

public class ASMAdditionHelper {
}
