/*
 * Concrete configuration that anchors base URIs at the current working directory and adds a plugin
 * manager plus XSLT, XSL-FO and XQuery factories to the shared settings.
 */
package com.emc.documentum.xml.xproc.impl;

import com.emc.documentum.xml.xproc.impl.api.xquery.XQueryFactory;
import com.emc.documentum.xml.xproc.impl.api.xslfo.XSLFormatterFactory;
import com.emc.documentum.xml.xproc.impl.api.xslt.XSLTTransformerFactory;
import com.emc.documentum.xml.xproc.plugin.PluginManager;
import com.emc.documentum.xml.xproc.util.impl.URIUtil;

import java.io.File;
import java.net.URI;

/**
 * An implementation of an XProc configuration.
 */
public final class XProcConfigurationImpl extends BaseXProcConfigurationImpl {

	private PluginManager pluginManager;

	/**
	 * These three fields stay null until their setters are called; among them,
	 * registerXProcConfigurationComponents in XProcImpl sets only the XSLT transformer factory.
	 */
	private XSLTTransformerFactory xsltTransformerFactory;
	private XSLFormatterFactory xslFormatterFactory;
	private XQueryFactory xqueryFactory;

	/**
	 * Resolves null against the working directory, so the starting base URI is whatever
	 * URIUtil.resolve gives for that case.
	 */
	@Override
	String getInitialBaseURI() {
		return resolveBaseURI(null);
	}

	/**
	 * new File("").toURI() goes through the absolute file, so the base is the process's working
	 * directory as a URI; it is recomputed on every call.
	 */
	@Override
	String resolveBaseURI(String baseURI) {
		final File cwd = new File("");
		final URI cwdURI = cwd.toURI();
		return URIUtil.resolve(baseURI, cwdURI);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void setPluginManager(PluginManager pluginManager) {
		this.pluginManager = pluginManager;
	}

	public XSLTTransformerFactory getXSLTTransformerFactory() {
		return xsltTransformerFactory;
	}

	public void setXSLTTransformerFactory(XSLTTransformerFactory factory) {
		this.xsltTransformerFactory = factory;
	}

	public XSLFormatterFactory getXSLFormatterFactory() {
		return xslFormatterFactory;
	}

	public void setXSLFormatterFactory(XSLFormatterFactory factory) {
		this.xslFormatterFactory = factory;
	}

	public XQueryFactory getXQueryFactory() {
		return xqueryFactory;
	}

	public void setXQueryFactory(XQueryFactory factory) {
		this.xqueryFactory = factory;
	}
}
