/*
 * Creates formatters for four FO output types, each backed by a newly built FopFactory. The FOP
 * user configuration can be set as a system ID, which FOP loads itself. It can also be set as a
 * stream with an optional system ID, which is parsed here into an Avalon Configuration and cached
 * for reuse. The optional URI resolver is applied to each new FopFactory. Feature queries return
 * false, and attribute access is rejected.
 */
package com.emc.documentum.xml.xproc.plugin.fop.impl;

import com.emc.documentum.xml.xproc.impl.api.xslfo.XSLFormatter;
import com.emc.documentum.xml.xproc.impl.api.xslfo.XSLFormatterConfigurationException;
import com.emc.documentum.xml.xproc.impl.api.xslfo.XSLFormatterFactory;
import com.emc.documentum.xml.xproc.util.impl.Util;

import java.io.InputStream;

import javax.xml.transform.URIResolver;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.fop.apps.FopFactory;

public class FOPXSLFormatterFactory extends XSLFormatterFactory {

	//-------------------------------------------------------
	// Variables
	//-------------------------------------------------------

	private String userConfigSystemID;
	private InputStream userConfigInputStream;
	/**
	 * The parsed form of userConfigInputStream, kept because a stream can be read only once; both
	 * setUserConfig overloads reset it to null.
	 */
	private Configuration userConfiguration;
	private URIResolver uriResolver;
	
	//-------------------------------------------------------
	// Constructors
	//-------------------------------------------------------
	
	public FOPXSLFormatterFactory() {}
	
	//-------------------------------------------------------
	// Public methods
	//-------------------------------------------------------

	/**
	 * Implementation that supports the following content(Mime) types: <br/>
	 * application/pdf <br/>
	 * application/postscript <br/>
	 * application/rtf <br/>
	 * text/plain <br/>
	 */
	@Override
	public XSLFormatter newXSLFormatter(String contentType) {
		
		if (contentType == null)
			throw new NullPointerException("<null> output format");
		
		// Matching ignores case and returns the lowercase type: "Application/PDF" becomes
		// "application/pdf", while "image/png" gives null and is rejected below.
		String fopOutputType = getFOPOutputContentType(contentType);
		if (fopOutputType == null)
			throw new XSLFormatterConfigurationException("Content type: " + contentType + " not supported");
		
		// Each formatter gets its own new FopFactory, so resolver changes made through one
		// formatter do not reach another.
		FopFactory fopFactory = newFopFactory();
		return new FOPXSLFormatter(fopFactory, fopOutputType);
	}
	
	private FopFactory newFopFactory() {
		try {
			FopFactory fopFactory = FopFactory.newInstance();
			// A stream takes priority over a system ID, which then serves only as the stream's
			// base.
			if (userConfigInputStream != null) {
				// The stream is parsed on first use, and later formatters reuse the cached
				// Configuration.
				if (userConfiguration == null)
					userConfiguration = parseUserConfig(userConfigInputStream,
							userConfigSystemID);
				fopFactory.setUserConfig(userConfiguration);
			}
			else if (userConfigSystemID != null)
				fopFactory.setUserConfig(userConfigSystemID);
			
			if (uriResolver != null)
				fopFactory.setURIResolver(uriResolver);
			
			return fopFactory;
		}
		catch (Exception e) {
			// Parse and load failures alike surface as XSLFormatterConfigurationException.
			throw new XSLFormatterConfigurationException(e);
		}
	}
	
	private String getFOPOutputContentType(String contentType) {
		if ("application/pdf".equalsIgnoreCase(contentType))
			return "application/pdf";
		
		if ("application/postscript".equalsIgnoreCase(contentType))
			return "application/postscript";
		
		if ("application/rtf".equalsIgnoreCase(contentType))
			return "application/rtf";
		
		if ("text/plain".equalsIgnoreCase(contentType))
			return "text/plain";
		
		return null;
	}
	
	public URIResolver getURIResolver() {
		return uriResolver;
	}

	public void setURIResolver(URIResolver resolver) {
		this.uriResolver = resolver;	
	}
	
	@Override
	public boolean getFeature(String name) {
		if (name == null)
			throw new NullPointerException("<null> name");
		// No features are supported, so any non-null name reports false.
		return false;
	}

	@Override
	public Object getAttribute(String name) {
		if (name == null)
			throw new NullPointerException("<null> name");
		// No attributes are recognised, so every non-null name is rejected.
		throw new IllegalArgumentException("Unrecognized attribute: " + name);
	}

	@Override
	public void setAttribute(String name, Object value) {
		if (name == null)
			throw new NullPointerException("<null> name");
		throw new IllegalArgumentException("Unrecognized attribute: " + name);
	}

	public String getUserConfigSystemID() {
		return userConfigSystemID;
	}
	
	public void setUserConfig(String systemID) {
		// Clearing the stream and its cached parse makes newFopFactory use the system ID alone.
		this.userConfigInputStream = null;
		this.userConfiguration = null;
		this.userConfigSystemID = systemID;
	}
	
	public void setUserConfig(InputStream userConfig, String systemID) {
		this.userConfigInputStream = userConfig;
		// Dropping the cache forces the new stream to be parsed when the next formatter is
		// created.
		this.userConfiguration = null;
		this.userConfigSystemID = systemID;
	}

	private static Configuration parseUserConfig(InputStream is,
			String systemID) {
		DefaultConfigurationBuilder builder = new DefaultConfigurationBuilder();
		try {
			// With a null or empty system ID the builder reads the stream without a base location.
			if (Util.isEmpty(systemID))
				return builder.build(is);
			return builder.build(is, systemID);
		} 
		catch (Exception e) {
			throw new XSLFormatterConfigurationException(e);
		}
	}

}
