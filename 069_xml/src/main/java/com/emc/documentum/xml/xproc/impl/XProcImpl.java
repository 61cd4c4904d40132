/*
 * Default processor. It registers the default resolver and writer handlers, a DOM implementation
 * and XPath and XSLT factories, and adds a plugin manager; when given a configuration source, it
 * reads that source to register plugins and built-in libraries. The base constructor does all
 * setup except reading the source, so by the time this constructor's body runs, the plugin manager
 * and the resolver already exist.
 */
package com.emc.documentum.xml.xproc.impl;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQueryFactory;
import com.emc.documentum.xml.xproc.impl.api.xslt.XSLTTransformerFactory;
import com.emc.documentum.xml.xproc.impl.debug.Controller;
import com.emc.documentum.xml.xproc.impl.debug.impl.ServerController;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Writer;
import com.emc.documentum.xml.xproc.io.impl.ResolverImpl;
import com.emc.documentum.xml.xproc.io.impl.WriterImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.plugin.PluginManager;
import com.emc.documentum.xml.xproc.plugin.impl.PluginManagerImpl;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.ApacheXalanTransformerFactoryImpl;
import com.emc.documentum.xml.xproc.util.impl.ApacheXercesDOMImplementationImpl;
import com.emc.documentum.xml.xproc.util.impl.ClasspathResolverHandlerImpl;
import com.emc.documentum.xml.xproc.util.impl.ConfigurationReader;
import com.emc.documentum.xml.xproc.util.impl.FileSystemResolverHandlerImpl;
import com.emc.documentum.xml.xproc.util.impl.FileSystemWriterHandlerImpl;
import com.emc.documentum.xml.xproc.util.impl.FormulaXPathQueryFactory;
import com.emc.documentum.xml.xproc.util.impl.HTTPResolverHandlerImpl;
import com.emc.documentum.xml.xproc.util.impl.UnsupportedURISchemeWriterResolverHandlerImpl;
import com.emc.documentum.xml.xproc.util.impl.XProcConfigUtil;
import com.emc.documentum.xml.xproc.util.impl.XSLTPatternMatcherFactory;

import java.util.Map;

import org.w3c.dom.DOMImplementation;

/**
 * The implementation of an XProc processor.
 */
public final class XProcImpl extends BaseXProcImpl {

	/**
	 * The configuration is read with the resolver and XML builder already installed. Each plugin
	 * entry is passed with its init parameters to the plugin manager, and each library URI becomes
	 * a Source added to the built-in libraries, in the order the reader reports them.
	 */
	public XProcImpl(Source configSource) {
		final XProcConfigurationImpl config = getConfig();
		final PluginManager pluginManager = config.getPluginManager();

		if (configSource != null) {
			XMLBuilder xmlBuilder = XProcConfigUtil.getXMLBuilder(config);
			Resolver resolver = getResolver();
			ConfigurationReader.readConfiguration(configSource, xmlBuilder, resolver,
					new ConfigurationReader.ConfigurationListener() {
						public void plugin(String pluginClass, Map<String, Object> initParams) {
							pluginManager.registerPlugin(pluginClass, initParams);
						}

						public void library(String uri) {
							config.addBuiltInLibrary(new Source(uri));
						}
					});
		}
	}

	/**
	 * Called inside the base class's try block, so an XProcException raised here surfaces as an
	 * XProcConfigurationException.
	 */
	void registerXProcConfigurationComponents() {
		final XProcConfigurationImpl config = getConfig();
		config.setDOMImplementation(defaultDOMImplementation());
		config.setXSLTTransformerFactory(defaultXSLTTransformerFactory());
		config.setXPathQueryFactory(defaultXPathQueryFactory());
		config.setXSLTPatternMatcherFactory(defaultXSLTPatternMatcherFactory());
	}

	/**
	 * The plugin manager is created after the base setup, so it receives a configuration that
	 * already holds the resolver, writer, registry and components. It must be set here rather than
	 * in the constructor body, because that body reads it.
	 */
	@Override
	protected void initializeXProcConfiguration() {
		super.initializeXProcConfiguration();
		final XProcConfigurationImpl config = getConfig();
		final PluginManager pluginManager = new PluginManagerImpl(config);
		config.setPluginManager(pluginManager);
	}

	/**
	 * Reading gets four handlers: one for unsupported URI schemes, then the file system, HTTP and
	 * the classpath.
	 */
	Resolver defaultResolver(XProcConfiguration xprocConfiguration) {
		Resolver res = new ResolverImpl(xprocConfiguration);
		//register default handlers here
		res.registerHandler(new UnsupportedURISchemeWriterResolverHandlerImpl());
		res.registerHandler(new FileSystemResolverHandlerImpl());
		res.registerHandler(new HTTPResolverHandlerImpl());
		res.registerHandler(new ClasspathResolverHandlerImpl());

		return res;
	}

	/**
	 * Writing registers only the unsupported-scheme and file-system handlers, so no HTTP or
	 * classpath writer is installed here.
	 */
	Writer defaultWriter(XProcConfiguration xprocConfiguration) {
		Writer wr = new WriterImpl(xprocConfiguration);
		//register default handlers here
		wr.registerHandler(new UnsupportedURISchemeWriterResolverHandlerImpl());
		wr.registerHandler(new FileSystemWriterHandlerImpl());

		return wr;
	}

	/**
	 * Each runtime context gets its own server controller, built from that context.
	 */
	Controller newDebugController(StepContext context) {
		return new ServerController(context);
	}

	private static DOMImplementation defaultDOMImplementation() {
		return new ApacheXercesDOMImplementationImpl();
	}

	private static XSLTTransformerFactory defaultXSLTTransformerFactory() {
		return new ApacheXalanTransformerFactoryImpl();
	}

	private static XPathQueryFactory defaultXPathQueryFactory() {
		return new FormulaXPathQueryFactory();
	}

	private static XSLTPatternMatcherFactory defaultXSLTPatternMatcherFactory() {
		return new XSLTPatternMatcherFactory();
	}
}
