// Stand-in for launchwrapper's Launch: the start; registers the transformers of the coremods on the class path, then runs the stand-in server.
package net.minecraft.launchwrapper;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.io.File;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class Launch {

	/** The class path jars whose manifest says they hold an FML mod beside their coremod. */
	public static final List<File> modFiles = new ArrayList<File>();

	public static void main(String[] args) {
		try {
			liftFieldFilter();
			String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
			URL[] urls = new URL[paths.length];
			for (int i = 0; i < paths.length; ++i) {
				urls[i] = new File(paths[i]).toURI().toURL();
			}
			LaunchClassLoader classLoader = new LaunchClassLoader(urls);
			for (String path : paths) {
				if (path.endsWith(".jar")) {
					Manifest manifest;
					try (JarFile jar = new JarFile(path)) {
						manifest = jar.getManifest();
					}
					Attributes attributes = manifest != null ? manifest.getMainAttributes() : new Attributes();
					String pluginClass = attributes.getValue("FMLCorePlugin");
					if (pluginClass != null) {
						classLoader.addTransformerExclusion(pluginClass.substring(0, pluginClass.lastIndexOf('.') + 1));
						IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) classLoader.loadClass(pluginClass).newInstance();
						for (String transformer : plugin.getASMTransformerClass()) {
							classLoader.registerTransformer(transformer);
						}
						if (attributes.getValue("FMLCorePluginContainsFMLMod") != null) {
							modFiles.add(new File(path));
						}
					}
				}
			}
			classLoader.loadClass("net.minecraft.server.MinecraftServer").getMethod("main", String[].class).invoke(null, (Object) args);
		} catch (Throwable e) {
			while (e instanceof InvocationTargetException) {
				e = e.getCause();
			}
			System.err.println("Loading failed: " + e);
			System.exit(1);
		}
	}

	/**
	 * Java 8 lets code read Field.modifiers by reflection, as the game's mods do; JDK 12 and later filter
	 * it out. This puts back the reflection filter without Field (needs --add-opens
	 * java.base/jdk.internal.reflect=ALL-UNNAMED).
	 */
	private static void liftFieldFilter() throws Throwable {
		Class<?> reflection;
		try {
			reflection = Class.forName("jdk.internal.reflect.Reflection");
		} catch (ClassNotFoundException e) {
			return; // Java 8 filters nothing
		}
		MethodHandles.Lookup lookup = (MethodHandles.Lookup) MethodHandles.class
				.getMethod("privateLookupIn", Class.class, MethodHandles.Lookup.class).invoke(null, reflection, MethodHandles.lookup());
		Map<Class<?>, Object> filter = new HashMap<Class<?>, Object>((Map<Class<?>, Object>) lookup.findStaticGetter(reflection, "fieldFilterMap", Map.class).invoke());
		filter.remove(Field.class);
		lookup.findStaticSetter(reflection, "fieldFilterMap", Map.class).invoke(filter);
	}
}
