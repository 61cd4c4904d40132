/*
 * Holds the settings shared by an XProc processor: the resolver and writer, the security manager,
 * the step registry, the built-in library sources, the base URI, the DOM and query factories, the
 * trace and profile switches with their output sinks, product metadata, and a map of QName-keyed
 * attributes. Most members are plain getters and setters with no checks. The base URI is the
 * exception: setBaseURI consults the RESOLVE_BASE_URI attribute and then the subclass hooks
 * getInitialBaseURI and resolveBaseURI. Subclasses supply those two hooks, and the constructor
 * calls them at once, before any subclass constructor body has run.
 */
package com.emc.documentum.xml.xproc.impl;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQueryFactory;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Writer;
import com.emc.documentum.xml.xproc.pipeline.model.impl.LogStyle;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepRegistry;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XSLTPatternMatcherFactory;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.DOMImplementation;

/**
 * The internal implementation of an XProc configuration.
 */
abstract class BaseXProcConfigurationImpl implements XProcConfiguration {

	private Resolver resolver;
	private Writer writer;
	private com.emc.documentum.xml.xproc.security.SecurityManager securityManager;
	private StepRegistry stepRegistry;

	/**
	 * Library sources in the order they were added; the field is final, so the list is only ever
	 * filled through addBuiltInLibrary.
	 */
	private final List<Source> builtInLibraries = CollectionUtil.list();

	private String baseURI;

	private DOMImplementation domImplementation;

	private XPathQueryFactory xpathQueryFactory;
	private XSLTPatternMatcherFactory xsltPatternMatcherFactory;

	/**
	 * The enabled flag and its Appendable are set by separate setters, so turning tracing on does
	 * not supply a sink, and supplying a sink does not turn tracing on; profiling works the same
	 * way.
	 */
	private boolean traceEnabled;
	private Appendable traceAppendable;

	private boolean profileEnabled;
	private Appendable profileAppendable;

	private boolean strictModeEnabled;

	private boolean psviSupported;

	private String productName;
	private String productVersion;

	private String vendor;
	private String vendorURI;

	private String xprocVersion;
	private String xpathVersion;

	private String language;
	private LogStyle logStyle;

	/**
	 * Free-form settings keyed by QName; setBaseURI reads RESOLVE_BASE_URI from here, so entries
	 * in this map can change how later base URIs are stored.
	 */
	private final Map<QName, Object> attrs = CollectionUtil.map();

	/**
	 * Runs during the subclass's construction, so the hooks it calls must not rely on subclass
	 * fields. The attrs map already exists here because field initializers run before this body,
	 * and it is empty, so setBaseURI takes its default of resolving.
	 */
	public BaseXProcConfigurationImpl() {
		setBaseURI(getInitialBaseURI());
	}

	/**
	 * Supplies the starting base URI, which the constructor passes through setBaseURI.
	 */
	abstract String getInitialBaseURI();

	/**
	 * Turns a given base URI into the form that is stored when resolution is on.
	 */
	abstract String resolveBaseURI(String baseURI);

	public Resolver getResolver() {
		return resolver;
	}

	public void setResolver(Resolver resolver) {
		this.resolver = resolver;
	}

	public Writer getWriter() {
		return writer;
	}

	public void setWriter(Writer writer) {
		this.writer = writer;
	}

	public com.emc.documentum.xml.xproc.security.SecurityManager getSecurityManager() {
		return securityManager;
	}

	public void setSecurityManager(com.emc.documentum.xml.xproc.security.SecurityManager securityManager) {
		this.securityManager = securityManager;
	}

	public StepRegistry getStepRegistry() {
		return stepRegistry;
	}

	public void setStepRegistry(StepRegistry stepRegistry) {
		this.stepRegistry = stepRegistry;
	}

	/**
	 * Rejects a null key with a NullPointerException instead of looking it up.
	 */
	public Object getAttribute(QName attr) {
		if (attr == null) {
			throw new NullPointerException("<null> attr");
		}

		return attrs.get(attr);
	}

	public void setAttribute(QName attr, Object value) {
		if (attr == null) {
			throw new NullPointerException("<null> attr");
		}

		attrs.put(attr, value);
	}

	/**
	 * Uses containsKey rather than a lookup, so it answers whether the key was put, not what value
	 * it holds.
	 */
	public boolean isAttributeSet(QName attr) {
		if (attr == null) {
			throw new NullPointerException("<null> attr");
		}

		return attrs.containsKey(attr);
	}

	public String getBaseURI() {
		return baseURI;
	}

	/**
	 * The attribute is read on each call and counts only when it holds a Boolean; when it is
	 * absent or of another type, the default is true. For example, with RESOLVE_BASE_URI set to
	 * Boolean.FALSE, "docs/" is stored as is; with the attribute unset, "docs/" goes through
	 * resolveBaseURI first. Changing the attribute later does not rewrite a base URI that is
	 * already stored.
	 */
	public void setBaseURI(String baseURI) {
		final Object resolveBaseURIObj = getAttribute(SchemaDictionary.EMCConfigurationInternal.RESOLVE_BASE_URI);
		final boolean attrResolveBaseURI = resolveBaseURIObj instanceof Boolean ? (Boolean) resolveBaseURIObj : true;
		this.baseURI = attrResolveBaseURI ? resolveBaseURI(baseURI) : baseURI;
	}

	public void addBuiltInLibrary(Source source) {
		builtInLibraries.add(source);
	}

	/**
	 * Returns the list wrapped by CollectionUtil.immutableList; to register a library, call
	 * addBuiltInLibrary instead of changing the result.
	 */
	public List<Source> getBuiltInLibraries() {
		return CollectionUtil.immutableList(builtInLibraries);
	}

	public DOMImplementation getDOMImplementation() {
		return domImplementation;
	}

	public void setDOMImplementation(DOMImplementation domImpl) {
		this.domImplementation = domImpl;
	}

	public XPathQueryFactory getXPathQueryFactory() {
		return xpathQueryFactory;
	}

	public void setXPathQueryFactory(XPathQueryFactory factory) {
		this.xpathQueryFactory = factory;
	}

	public XSLTPatternMatcherFactory getXSLTPatternMatcherFactory() {
		return xsltPatternMatcherFactory;
	}

	public void setXSLTPatternMatcherFactory(XSLTPatternMatcherFactory factory) {
		this.xsltPatternMatcherFactory = factory;
	}

	public boolean isTraceEnabled() {
		return traceEnabled;
	}

	public void setTraceEnabled(boolean traceEnabled) {
		this.traceEnabled = traceEnabled;
	}

	public Appendable getTraceAppendable() {
		return traceAppendable;
	}

	public void setTraceAppendable(Appendable traceAppendable) {
		this.traceAppendable = traceAppendable;
	}

	public boolean isProfileEnabled() {
		return profileEnabled;
	}

	public void setProfileEnabled(boolean profileEnabled) {
		this.profileEnabled = profileEnabled;
	}

	public Appendable getProfileAppendable() {
		return profileAppendable;
	}

	public void setProfileAppendable(Appendable profileAppendable) {
		this.profileAppendable = profileAppendable;
	}

	public boolean isStrictModeEnabled() {
		return strictModeEnabled;
	}

	public void setStrictModeEnabled(boolean strictModeEnabled) {
		this.strictModeEnabled = strictModeEnabled;
	}

	public boolean isPSVISupported() {
		return psviSupported;
	}

	public void setPSVISupported(boolean supported) {
		this.psviSupported = supported;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getVendorURI() {
		return vendorURI;
	}

	public void setVendorURI(String vendorURI) {
		this.vendorURI = vendorURI;
	}

	public String getXProcVersion() {
		return xprocVersion;
	}

	public void setXProcVersion(String version) {
		this.xprocVersion = version;
	}

	public String getXPathVersion() {
		return xpathVersion;
	}

	public void setXPathVersion(String version) {
		this.xpathVersion = version;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public LogStyle getLogStyle() {
		return logStyle;
	}

	public void setLogStyle(LogStyle logStyle) {
		this.logStyle = logStyle;
	}
}
