// Stand-in for FML 1.7.10's IFMLLoadingPlugin: a coremod, named by the FMLCorePlugin attribute of its jar's manifest.
package cpw.mods.fml.relauncher;

import java.util.Map;

public interface IFMLLoadingPlugin {

	/** Class names of the IClassTransformers to register. */
	String[] getASMTransformerClass();

	String getModContainerClass();

	String getSetupClass();

	void injectData(Map<String, Object> data);

	String getAccessTransformerClass();
}
