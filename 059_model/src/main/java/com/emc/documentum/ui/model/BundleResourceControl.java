package com.emc.documentum.ui.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Loads a component's definition resource bundle, "&lt;id&gt;_&lt;locale&gt;.properties" in the
 * component's folder, through the bundle finder.
 */
public class BundleResourceControl extends ResourceBundle.Control
{
	/**
	 * @param finder the bundle finder to load the properties files with.
	 * @param bundle the component bundle name.
	 * @param path the component's folder inside the bundle, may be empty.
	 */
	public BundleResourceControl(BundleFinder finder, String bundle, String path)
	{
		m_finder = finder;
		m_bundle = bundle;
		m_path = path;
	}

	@Override
	public List<String> getFormats(String baseName)
	{
		return FORMAT_PROPERTIES;
	}

	/**
	 * No fall back on the JVM's default locale: a missing locale falls back on the base bundle only.
	 */
	@Override
	public Locale getFallbackLocale(String baseName, Locale locale)
	{
		return null;
	}

	/**
	 * Not cached by ResourceBundle: the ComponentManager caches the translated definitions itself.
	 */
	@Override
	public long getTimeToLive(String baseName, Locale locale)
	{
		return TTL_DONT_CACHE;
	}

	@Override
	public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
		throws IOException
	{
		String resName = toResourceName(toBundleName(baseName, locale), "properties");

		if(m_path != null && m_path.length() > 0)
		{
			resName = m_path + "/" + resName;
		}

		InputStream in = m_finder.loadContent(m_bundle, resName);

		if(in == null)
		{
			return null;
		}

		try
		{
			return new PropertyResourceBundle(in);
		}
		finally
		{
			in.close();
		}
	}

	private final BundleFinder m_finder;
	private final String m_bundle;
	private final String m_path;
}
