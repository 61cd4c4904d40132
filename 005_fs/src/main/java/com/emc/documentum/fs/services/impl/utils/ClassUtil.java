package com.emc.documentum.fs.services.impl.utils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;

public class ClassUtil {

	public static String classLocation(final String className) {
		Class<?> clazz = null;
		String path = null;

		try {
			clazz = Thread.currentThread().getContextClassLoader().loadClass(className);
		} catch (Throwable e) {
			// Any load failure, including linkage errors, yields null instead of a path.
			return path;
		}

		// convert class name to file path
		String resourceName = clazz.getName();
		resourceName = resourceName.replace('.', '/');
		resourceName = "/" + resourceName + ".class";

		// get the class file URL
		URL url = clazz.getResource(resourceName);
		String filePath = url.getFile();
		try {
			filePath = URLDecoder.decode(filePath.replace("+", "%2B"), "UTF-8");
		} catch (IOException uee) {
			// UTF-8 is always supported; keep the path as it is
		}
		File file = new File(filePath);

		// check if the path is in a JAR
		path = file.getPath();

		if (path.startsWith("file:")) {

			int exclPos = path.indexOf('!');

			if (exclPos != -1) {
				// Drops the "file:" prefix and turns '!' into a separator, so
				// "file:/lib/a.jar!/com/X.class" becomes "/lib/a.jar/com/X.class" on Unix.
				path = path.substring(5);
				file = new File(path.replace('!', File.separatorChar));
				return file.getPath();
			}
		}

		try {
			file = file.getCanonicalFile();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		}

		path = file.getPath();

		return path;
	}
}
