/*
 * Static accessors that expose the runtime services of a step context. Each one casts its argument
 * to RuntimeStepContext and reads or writes the matching property there, keeping no state of its
 * own. The cast makes the runtime class a precondition: a context of any other class causes
 * ClassCastException, and a null context causes NullPointerException at the delegated call. Some
 * accessors take StepContext and others take plain Object, but both kinds need the same runtime
 * class. Only setInScopeTypestInfo writes to the context; all the others call a getter.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.impl.RuntimeStepContext;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQueryFactory;
import com.emc.documentum.xml.xproc.impl.debug.Controller;
import com.emc.documentum.xml.xproc.pipeline.model.impl.LogStyle;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepRegistry;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.InScopeTypesInfo;
import com.emc.documentum.xml.xproc.util.XMLBuilder;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.ls.DOMImplementationLS;

abstract class BaseStepContextUtil {

	// //////////////////////////
	// XProcImpl Implementation
	// //////////////////////////

	public static DOMImplementation getDOMImplementation(StepContext context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getDOMImplementation();
	}

	public static DOMImplementationLS getDOMImplementationLS(
			StepContext context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		// Reuses the context's DOMImplementation and casts it to DOMImplementationLS, so the
		// runtime's DOM implementation must also support Load and Save or this throws
		// ClassCastException.
		return (DOMImplementationLS) runtimeContext.getDOMImplementation();
	}

	public static StepRegistry getStepRegistry(StepContext context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getStepRegistry();
	}

	/**
	 * Takes Object rather than StepContext, so the compiler checks nothing about the argument; a
	 * wrong object shows up only as a ClassCastException at runtime.
	 */
	public static XMLBuilder getXMLBuilder(Object context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getXMLBuilder();
	}

	public static XPathQueryFactory getXPathQueryFactory(
			Object context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getXPathQueryFactory();
	}

	public static XSLTPatternMatcherFactory getXSLTPatternMatcherFactory(
			Object context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getXSLTPatternMatcherFactory();
	}

	public static XProc getXProcImpl(Object context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getXProcImpl();
	}

	public static Controller getDebugController(Object context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getDebugController();
	}

	/**
	 * Exposes the trace flag separately from getTraceAppendable, so a caller can check it before
	 * building trace text for that Appendable.
	 */
	public static boolean isTraceEnabled(Object context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.isTraceEnabled();
	}

	public static Appendable getTraceAppendable(Object context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getTraceAppendable();
	}

	/**
	 * The profiling counterpart of isTraceEnabled, with getProfileAppendable as the matching
	 * output target.
	 */
	public static boolean isProfileEnabled(Object context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.isProfileEnabled();
	}

	public static Appendable getProfileAppendable(Object context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getProfileAppendable();
	}

	public static boolean isPSVISupported(StepContext context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.isPSVISupported();
	}

	/**
	 * The product name, version, vendor, vendor URI, XProc and XPath versions, language and
	 * episode are all plain String reads from the runtime context, and no defaults are applied
	 * here.
	 */
	public static String getProductName(StepContext context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getProductName();
	}

	public static String getProductVersion(StepContext context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getProductVersion();
	}

	public static String getVendor(StepContext context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getVendor();
	}

	public static String getVendorURI(StepContext context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getVendorURI();
	}

	public static String getXProcVersion(StepContext context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getXProcVersion();
	}

	public static String getXPathVersion(StepContext context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getXPathVersion();
	}

	public static String getLanguage(StepContext context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getLanguage();
	}

	public static String getEpisode(StepContext context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getEpisode();
	}

	public static InScopeTypesInfo getInScopeTypesInfo(
			StepContext context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getInScopeTypesInfo();
	}

	public static LogStyle getLogStyle(StepContext context) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		return runtimeContext.getLogStyle();
	}

	/**
	 * The only writer in this class: it passes the new in-scope type information straight to the
	 * runtime context's setter, with no copy or check made here.
	 */
	public static void setInScopeTypestInfo(StepContext context,
			InScopeTypesInfo inScopeTypes) {
		RuntimeStepContext runtimeContext = (RuntimeStepContext) context;
		runtimeContext.setInScopeTypesInfo(inScopeTypes);
	}

	/**
	 * Protected and empty: the class is abstract and every other member is static, so it is used
	 * only through its static methods.
	 */
	protected BaseStepContextUtil() {
	}

}
