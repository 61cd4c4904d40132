package com.emc.documentum.ui.model;

import java.io.InputStream;

/**
 * Finds the component bundles and loads the files they hold.
 */
public interface BundleFinder
{
	/**
	 * Lists the bundles: a folder path for each bundle folder, a file path ending in ".jar" for each
	 * bundle jar.
	 */
	Iterable<String> enumerateBundles();

	/**
	 * Opens the file at the given path inside the named bundle.
	 *
	 * @return the content, or <code>null</code> when the bundle holds no such file.
	 */
	InputStream loadContent(String bundleName, String contentSrc);
}
