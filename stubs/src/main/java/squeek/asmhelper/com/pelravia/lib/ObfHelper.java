// Stand-in for the ObfHelper that BNBGamingLib 2.1.0 bundles: tells whether the game's classes carry SRG names.
package squeek.asmhelper.com.pelravia.lib;

import net.minecraft.world.World;

public class ObfHelper {

	public static boolean isObfuscated() {
		try {
			World.class.getDeclaredField("field_72995_K");
			return true;
		} catch (NoSuchFieldException e) {
			return false;
		}
	}
}
