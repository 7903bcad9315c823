// Stand-in for launchwrapper's LaunchClassLoader: defines the game's and the mods' classes, passing their bytes through the transformers.
package net.minecraft.launchwrapper;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

public class LaunchClassLoader extends URLClassLoader {

	/** Loaded by the parent: java, the launcher, the relauncher package and the libraries. */
	private static final String[] PARENT_PACKAGES = { "java.", "javax.", "sun.", "jdk.", "net.minecraft.launchwrapper.",
			"cpw.mods.fml.relauncher.", "com.google.", "org.objectweb.asm.", "org.apache.logging." };

	private final List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();
	/** Defined here but never transformed: the coremods' own packages, as they load while transforming. */
	private final List<String> transformerExceptions = new ArrayList<String>();

	public LaunchClassLoader(URL[] sources) {
		super(sources, LaunchClassLoader.class.getClassLoader());
	}

	public void addTransformerExclusion(String prefix) {
		this.transformerExceptions.add(prefix);
	}

	/**
	 * A transformer that fails to load or construct throws here, whereas launchwrapper's loader
	 * logs the error and carries on without it.
	 */
	public void registerTransformer(String transformerClassName) throws Exception {
		this.transformers.add((IClassTransformer) loadClass(transformerClassName).newInstance());
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		for (String prefix : PARENT_PACKAGES) {
			if (name.startsWith(prefix)) {
				return super.loadClass(name, resolve);
			}
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			return loaded != null ? loaded : findClass(name);
		}
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		URL resource = findResource(name.replace('.', '/') + ".class");
		if (resource == null) {
			throw new ClassNotFoundException(name);
		}
		byte[] bytes;
		try (InputStream in = resource.openStream()) {
			bytes = ByteStreams.toByteArray(in);
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
		for (String prefix : this.transformerExceptions) {
			if (name.startsWith(prefix)) {
				return defineClass(name, bytes, 0, bytes.length);
			}
		}
		for (IClassTransformer transformer : this.transformers) {
			// Name and transformed name are always equal here, whereas launchwrapper passes the
			// untransformed and transformed names, which differ once a renaming transformer is
			// registered.
			bytes = transformer.transform(name, name, bytes);
		}
		return defineClass(name, bytes, 0, bytes.length);
	}
}
