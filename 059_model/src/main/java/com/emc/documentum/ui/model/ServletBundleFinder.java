package com.emc.documentum.ui.model;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletConfig;

import org.apache.log4j.Logger;

public final class ServletBundleFinder implements BundleFinder
{

	/**
	 * Constructor
	 */
	public ServletBundleFinder(ServletConfig servletConfig)
	{
		m_servletConfig = servletConfig;

		// Get user defined bundle directory.
		m_bundlesDir = m_servletConfig.getInitParameter(PARAM_BUNDLE_DIRECTORY);
		m_classLoaderFinder = new JarBundleFinder(m_servletConfig);
	}

	/* (non-Javadoc)
	 * @see com.emc.documentum.ui.model.BundleFinder#enumerateBundles()
	 */
	@Override
	public Iterable<String> enumerateBundles()
	{
		// Without the bundleDirectory init parameter only jar bundles are used.
		if (m_bundlesDir == null)
		{
			return m_classLoaderFinder.enumerateBundles();
		}
		if (logger.isInfoEnabled())
		{
			logger.info("Using bundle root dir : " + m_bundlesDir);
		}
		File bundleDirFile = new File(m_bundlesDir);
		// Try and find a "real path", which is valid if the war was unpacked,
		// otherwise
		// fall back on the relative path.
		if(!bundleDirFile.exists())
		{
			// attempt to find the real path
			String bundleDirPath = m_servletConfig.getServletContext().getRealPath(m_bundlesDir);
			if (bundleDirPath != null)
			{
				bundleDirFile = new File(bundleDirPath);
			}
		}

		List<String> bundleList = new ArrayList<String>();

		// Only bother if the bundle directory exists
		if(bundleDirFile.exists())
		{
			// The stored root becomes absolute once the directory is found, as given or via the real path;
			// otherwise the configured string is kept.
			m_bundlesDir = bundleDirFile.getAbsolutePath();
			
			// Each subdirectory is one bundle; plain files in the root are ignored.
			File[] bundles = bundleDirFile.listFiles(new DirectoriesOnly());
			for (File bundle : bundles)
			{
				bundleList.add(bundle.getPath());
			}
		}
		else
		{
			logger.warn("The configured bundle directory does not exist : " + m_bundlesDir);
		}

		// Jar bundles are listed after directory bundles.
		for (String jarBundle : m_classLoaderFinder.enumerateBundles())
		{
			bundleList.add(jarBundle);
		}

		return bundleList;
	}

	/* (non-Javadoc)
	 * @see com.emc.documentum.ui.model.BundleFinder#loadContent(java.lang.String, java.lang.String)
	 */
	@Override
	public InputStream loadContent(String bundleName, String contentSrc)
	{
		if(m_bundlesDir == null)
		{
			return m_classLoaderFinder.loadContent(bundleName, contentSrc);
		}

		String resPath = String.format("%s/%s/%s", m_bundlesDir, bundleName, contentSrc);
		InputStream content = null;

		File resFile = new File(resPath);
		// Rejects content paths that resolve outside the bundle root, e.g. "../x". Anything not
		// found here is looked up in the jar bundles.
		if(resFile.exists() && isInsideBundlesDir(resFile)) // check file existence and location
		{
			try
			{
				content = new BufferedInputStream(new FileInputStream(resPath));
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		}

		if(content == null)
		{
			// fall back on the jar bundles
			content = m_classLoaderFinder.loadContent(bundleName, contentSrc);
		}

		return content;
	}

	private boolean isInsideBundlesDir(File file)
	{
		try
		{
			String base = new File(m_bundlesDir + "/").getCanonicalPath();
			String target = file.getCanonicalPath();
			// Comparing with a trailing separator keeps "/b/bundles2" from matching root
			// "/b/bundles".
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		}
		catch(IOException e)
		{
			// Paths that cannot be canonicalized are treated as outside the root.
			return false;
		}
	}

	static class DirectoriesOnly implements FileFilter
	{
		@Override
		public boolean accept(File pathname)
		{
			return pathname.isDirectory();
		}
	}
	private static Logger logger = Logger.getLogger(ServletBundleFinder.class);
	private ServletConfig m_servletConfig;

	private String m_bundlesDir;

	private BundleFinder m_classLoaderFinder;

	/**
	 * Web container init parameter that defines bundle directory root.
	 */
	public static final String PARAM_BUNDLE_DIRECTORY = "bundleDirectory";
}
