// Stand-in for BNBGamingLib 2.1.0's ASMAdditionRegistry: handed to a transformer module; the mod uses none of it.
package com.pelravia.lib.core;

public class ASMAdditionRegistry {
}
