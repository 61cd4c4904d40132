/*
 * Picks a packager for an archive from its file name: a name ending in "ear" (any case) gets an
 * EarRepackager, and one ending in "jar" gets a JarRepackager. A missing file, a directory or any
 * other ending raises a ServiceCreationException.
 */
package com.emc.documentum.fs.tools.impl.packaging.repackage;

import com.emc.documentum.fs.tools.ServiceCreationException;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Factory that returns a repackager for the specified file type.
 */
public class RepackagerFactory {

	public RepackagerFactory(File dfsSdkHome) {
		this.dfsSdkHome = dfsSdkHome;
	}

	public IServicePackager getPackager(File file) throws ServiceCreationException {
		// With no classpath given, an empty immutable list is passed on, so a JAR packager gets no
		// extra entries.
		return getPackager(file, Collections.<File> emptyList());
	}

	public IServicePackager getPackager(final File file, final List<File> classpath) throws ServiceCreationException {
		// Null and missing files share one error. The directory check comes next, so a directory
		// named x.jar is rejected before the extension test.
		if (file == null || !file.exists()) {
			throw new ServiceCreationException("E_FILE_NOT_FOUND", file);
		} else if (file.isDirectory()) {
			throw new ServiceCreationException("E_SC_EXPECTED_FILE_GOT_DIRECTORY", file);
		} else if (file.getName().toLowerCase().endsWith("ear")) {
			return new EarRepackager(dfsSdkHome, file);
		} else if (file.getName().toLowerCase().endsWith("jar")) {
			return new JarRepackager(dfsSdkHome, file, classpath);
		} else {
			throw new ServiceCreationException("E_SC_INVALID_FILE_EXTENSION", file.getName(), "EARs and JARs");
		}
	}

	private final File dfsSdkHome;

}
