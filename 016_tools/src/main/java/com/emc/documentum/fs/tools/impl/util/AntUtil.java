package com.emc.documentum.fs.tools.impl.util;

import com.emc.documentum.fs.tools.ServiceCreationException;

import java.io.File;

import org.apache.tools.ant.Project;

/**
 * Contains useful methods to work with Ant mostly.
 */
public class AntUtil {
	/**
	 * Returns DFS SDK location. Throws an exception if <code>dfs.sdk.home</code> property is not set or a runtime
	 * library is missing.
	 * 
	 * @param antProject Ant project
	 */
	public static File getDfsSdkHome(final Project antProject) throws ServiceCreationException {
		if (antProject.getProperty("dfs.sdk.home") == null) {
			throw new ServiceCreationException("E_ANT_PROPERTY_NOT_DEFINED",
				"dfs.sdk.home");
		}

		final File dfsSdkHome = new File(antProject.getProperty("dfs.sdk.home"));
		for (File classPathElement : ClasspathUtil.getDfsSdkRuntimeClasspath(dfsSdkHome)) {
			if (!classPathElement.exists()) {
				throw new ServiceCreationException("E_SC_LIBRARY_NOT_FOUND", classPathElement,
					dfsSdkHome.getAbsolutePath());
			}
		}
		return dfsSdkHome;
	}
}
