// Stand-in for BNBGamingLib 2.1.0's JsonHelper: reads and writes an object as JSON with Gson.
package com.pelravia.lib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class JsonHelper {

	/** The object read from the file, or null when the file is missing or not valid JSON. */
	public static Object readGson(Class type, File file) {
		if (!file.isFile()) {
			return null;
		}
		try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			return new Gson().fromJson(reader, type);
		} catch (IOException | JsonParseException e) {
			return null;
		}
	}

	/** Writes the object as pretty JSON, creating the file's folder. */
	public static void writeGson(Object object, File file) {
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			new GsonBuilder().setPrettyPrinting().create().toJson(object, writer);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
