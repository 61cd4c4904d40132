/*
 * Finds component bundle jars and serves resources from them through one URLClassLoader held in
 * m_classLoader. The loader comes from one of three constructors: the thread's context loader,
 * which must be a URLClassLoader; a given loader; or a new loader built from a servlet config.
 * With the servlet config, jars under /WEB-INF/lib and every jar below the directory holding this
 * class's code source are kept only when their manifest main attributes contain Component-Bundle.
 * enumerateBundles then reports the jar paths, and loadContent reads bundle files from the same
 * loader.
 */
package com.emc.documentum.ui.model;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.servlet.ServletConfig;

import org.apache.log4j.Logger;

public final class JarBundleFinder implements BundleFinder 
{
	// jndi protocol
	private static final String JNDI_PROTOCAL = "jndi";
	private static final String WEB_INF_LIB="/WEB-INF/lib/";

	/**
	 * Constructor for JarBundleFinder. Uses current thread context class loader to enumerate
	 * bundle files or to load bundle content.
	 */
	public JarBundleFinder()
	{
		// Hold on to class loader.
		final ClassLoader threadLoader = Thread.currentThread().getContextClassLoader();
		if(threadLoader instanceof URLClassLoader)
		{
			m_classLoader = (URLClassLoader)threadLoader;
		}
		else
		{
			throw new IllegalArgumentException(
					"URLClassLoader is required, found :" + 
					threadLoader.getClass().getName());
		}
	}

	/**
	 * Creates a URLClassLoader that contains URL's to 
	 * /WEB-INF/lib. Enumeration and loading of bundle
	 * will be performed using this class loader.
	 * 
	 * @param servletConfig
	 */
	public JarBundleFinder(ServletConfig servletConfig)	
	{
		// check for jars inside WEB-INF/lib
		Set paths = servletConfig.getServletContext().getResourcePaths(WEB_INF_LIB);
		
		ArrayList<URL> validURLList = new ArrayList<URL>();
		
		// getResourcePaths returns null when the web app has no such directory, so an empty array
		// lets the loop run zero times.
		Object[] pathsArray = paths == null ? new Object[0] : paths.toArray();
		
		URL url = null;
		
		for(int i = 0; i < pathsArray.length; i++)
		{
			try
			{
				URI uri = null;
				
				url = servletConfig.getServletContext().getResource(pathsArray[i].toString());
				// A jndi URL is served by the container and is not a file path, so it is mapped to
				// a disk path; with no real path, uri stays null and addJar ignores it.
				if ( url.getProtocol().equalsIgnoreCase(JNDI_PROTOCAL)){
					String filePath = servletConfig.getServletContext().getRealPath(pathsArray[i].toString());
					if( filePath != null)
					{
						File file = new File(filePath);
						uri = file.toURI();
					}
					else      
					{
						logger.error("Could not get the real path  for URL : " + url.toExternalForm());
					}
				} else {
					// The multi-argument URI constructor quotes characters such as spaces that
					// URL.toURI would reject with URISyntaxException.
					uri = new URI(url.getProtocol(), 
							url.getUserInfo(), 
							url.getHost(), 
							url.getPort(), 
							url.getPath(), 
							url.getQuery(), 
							url.getRef());
				}

				addJar(validURLList, uri);
			}
			catch(URISyntaxException systexException)
			{
				logger.error("Error while converting URL to URI : " + url, systexException);
			}
			catch(MalformedURLException e)
			{
				logger.error("Error while getting URL for resource : " + pathsArray[i].toString(), e);
			}
		}
		
		// The shared directory is the parent of this class's code source; for example, a jar at
		// /opt/app/lib/model.jar makes /opt/app/lib be scanned, including its subdirectories.
		addJarsInDirectory(validURLList, getSharedLibLocation());
		
		URL[] urls = validURLList.toArray(new URL[0]);
		
		// A null parent keeps lookups from reaching the web app loader, so resources come only
		// from the kept jars and the bootstrap loader.
		m_classLoader = new URLClassLoader(urls, null);		
	}
	
	/**
	 * Constructor.
	 * 
	 * @param urlClassLoader
	 */
	public JarBundleFinder(URLClassLoader urlClassLoader)
	{
		m_classLoader = urlClassLoader;
	}
	
	/* (non-Javadoc)
	 * @see com.emc.documentum.ui.model.BundleFinder#enumerateBundles()
	 */
	@Override
	public Iterable<String> enumerateBundles()
	{
		List<String> jarFiles = new ArrayList<String>();
		
		// Only return jar URLs.
		URL[] urls = m_classLoader.getURLs();
		
		if(urls != null && urls.length > 0)
		{
			for(URL loaderUrl : m_classLoader.getURLs())
			{
				// Only URLs whose path ends in ".jar" count; toURI().getPath() decodes escapes, so
				// "%20" in the URL becomes a space in the returned path.
				if(loaderUrl != null && loaderUrl.getPath() != null && loaderUrl.getPath().endsWith(".jar"))
				{
					try 
					{
						URI jarUri = loaderUrl.toURI();
						jarFiles.add(jarUri.getPath());
					} 
					catch (URISyntaxException e) 
					{
						logger.error("Error while converting URL to URI : " + loaderUrl, e);
					}	
				}
			}
		}
		else
		{
			logger.warn("No jar found in URLClassLoader ");
		}
		
		return jarFiles;
	}

	/* (non-Javadoc)
	 * @see com.emc.documentum.ui.model.BundleFinder#loadContent(java.lang.String, java.lang.String)
	 */
	@Override
	public InputStream loadContent(String bundleName, String contentSrc)
	{
		// The resource name joins both parts with a slash; for example, "core" and "js/app.js"
		// give "core/js/app.js", and null comes back when no jar holds it.
		String resPath = bundleName + '/' + contentSrc;
		
		return m_classLoader.getResourceAsStream(resPath);
	}
	
	private void addJar(ArrayList<URL> validURLList, URI uri)
	{
		// The extension test lowercases the whole URI, so "LIB.JAR" is accepted, and a null uri is
		// skipped.
		if(uri != null && uri.toString().toLowerCase().endsWith(".jar"))
		{
			String jarFilePath = uri.getPath();
			
			try
			{
				JarFile jar = new JarFile(jarFilePath);
				
				Manifest  mf;
				try
				{
					mf = jar.getManifest();
				}
				finally
				{
					// The jar is closed as soon as the manifest is read, and the Manifest object
					// stays usable afterwards.
					jar.close();
				}
				
				// Add the jar if it has proper component bundle manifest entries.
				if(mf != null)
				{
					Attributes mainAttrs = mf.getMainAttributes();
					
					// Only the presence of the attribute matters; its value is never read.
					if(mainAttrs != null && mainAttrs.containsKey(COMPONENT_BUNDLE))
					{
						validURLList.add(uri.toURL());
						if(logger.isInfoEnabled())
						{
							logger.info("Adding URL to class loader : " + jarFilePath);
						}
					}
					else
					{
						logger.debug("Not a bundle jar file : " + jarFilePath);
					}
				}
				else
				{
					logger.debug("Not a bundle jar file : " + jarFilePath);
				}
			}
			catch(IOException ioException)
			{
				// An unreadable jar is logged and skipped, so the constructor still builds its
				// loader from the other jars.
				logger.error("Error while loading jar file : " + jarFilePath, ioException);
			}
		}
	}
	
	private void addJarsInDirectory(ArrayList<URL> validURLList, File dir)
	{
		File[] files = dir.listFiles();
		// Subdirectories are searched depth-first, and each plain file goes through the same
		// manifest test as the WEB-INF jars.
		for(File file : files)
        {
            if(file.isDirectory())
                addJarsInDirectory(validURLList, file);
            else
            	addJar(validURLList, file.toURI());
        }
	}
	
	private File getSharedLibLocation()
	{
        try 
        {
        	@SuppressWarnings("unchecked")
            Class cls = getClass();
            ProtectionDomain pDomain = cls.getProtectionDomain();
            CodeSource cSource = pDomain.getCodeSource();
            URL url = cSource.getLocation();
            URI uri = new URI(url.getProtocol(),
                        url.getUserInfo(),
                        url.getHost(),
                        url.getPort(),
                        url.getPath(),
                        url.getQuery(),
                        url.getRef());
            File file = new File(uri).getParentFile();

            if(logger.isInfoEnabled())
            {
            	logger.info("loading widget bundles from: " + file.getPath());
            }
            
            return file;
        } 
        catch(URISyntaxException e)
        {
            // The checked exception is rethrown unchecked, so the servlet-config constructor fails
            // instead of returning a finder.
            throw new RuntimeException(e);
        }
	}
	
	/**
	 * Attributes.Name compares names without regard to case.
	 */
	final static Attributes.Name COMPONENT_BUNDLE = new Attributes.Name("Component-Bundle");
	private static Logger logger = Logger.getLogger(JarBundleFinder.class);

	private URLClassLoader m_classLoader;
	
}
