/*
 * Each configuration method casts its XProcConfiguration to XProcConfigurationImpl and forwards to
 * one getter or setter there. Each StepContext method forwards to the StepContextUtil method of
 * the same name. The class keeps no state of its own, so every value read or written lives in the
 * configuration object or the step context.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.impl.XProcConfigurationImpl;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQueryFactory;
import com.emc.documentum.xml.xproc.impl.api.xquery.XQueryFactory;
import com.emc.documentum.xml.xproc.impl.api.xslfo.XSLFormatterFactory;
import com.emc.documentum.xml.xproc.impl.api.xslt.XSLTTransformerFactory;
import com.emc.documentum.xml.xproc.pipeline.model.impl.LogStyle;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepRegistry;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.InScopeTypesInfo;
import com.emc.documentum.xml.xproc.util.XMLBuilder;

/**
 * Reaches the configuration items that the public configuration interface does not show
 * (they belong to the processor's own configuration class), and the processor facts of a
 * step context.
 */
public final class XProcConfigUtil {

    private XProcConfigUtil() {
    }

    /**
     * The cast is the only check. A configuration of any other class throws ClassCastException,
     * and null passes the cast but fails on the method call that follows.
     */
    private static XProcConfigurationImpl impl(XProcConfiguration config) {
        return (XProcConfigurationImpl) config;
    }

    /** A builder over the configuration's DOM implementation. */
    public static XMLBuilder getXMLBuilder(XProcConfiguration config) {
        // A new builder is created on each call from the DOM implementation configured at that
        // moment, so builders made before a later setDOMImplementation were built from the earlier
        // implementation.
        return new XMLBuilderImpl(getDOMImplementation(config));
    }

    public static boolean isStrictModeEnabled(XProcConfiguration config) {
        return impl(config).isStrictModeEnabled();
    }

    public static org.w3c.dom.DOMImplementation getDOMImplementation(XProcConfiguration config) {
        return impl(config).getDOMImplementation();
    }

    /** The implementation that builds the processor's documents, parsed ones included. */
    public static void setDOMImplementation(XProcConfiguration config, org.w3c.dom.DOMImplementation domImplementation) {
        // getXMLBuilder reads the implementation through getDOMImplementation, so builders made
        // after this call start from whatever the configuration returns for it.
        impl(config).setDOMImplementation(domImplementation);
    }

    public static XSLTTransformerFactory getXSLTTransformerFactory(XProcConfiguration config) {
        return impl(config).getXSLTTransformerFactory();
    }

    /**
     * The XSLT transformer and pattern-matcher factories can only be read here; setters exist only
     * for the formatter, XQuery and XPath factories.
     */
    public static XSLTPatternMatcherFactory getXSLTPatternMatcherFactory(XProcConfiguration config) {
        return impl(config).getXSLTPatternMatcherFactory();
    }

    public static XSLFormatterFactory getXSLFormatterFactory(XProcConfiguration config) {
        return impl(config).getXSLFormatterFactory();
    }

    public static XQueryFactory getXQueryFactory(XProcConfiguration config) {
        return impl(config).getXQueryFactory();
    }

    /**
     * XPathUtil does not call this; it asks StepContextUtil for the factory of a step context.
     */
    public static XPathQueryFactory getXPathQueryFactory(XProcConfiguration config) {
        return impl(config).getXPathQueryFactory();
    }

    public static void setXSLFormatterFactory(XProcConfiguration config, XSLFormatterFactory factory) {
        impl(config).setXSLFormatterFactory(factory);
    }

    public static void setXQueryFactory(XProcConfiguration config, XQueryFactory factory) {
        impl(config).setXQueryFactory(factory);
    }

    public static void setXPathQueryFactory(XProcConfiguration config, XPathQueryFactory factory) {
        impl(config).setXPathQueryFactory(factory);
    }

    /**
     * Tracing and profiling each take two separate calls: a flag that enables them and an
     * Appendable target.
     */
    public static void setTraceEnabled(XProcConfiguration config, boolean value) {
        impl(config).setTraceEnabled(value);
    }

    public static void setTraceAppendable(XProcConfiguration config, Appendable value) {
        impl(config).setTraceAppendable(value);
    }

    public static void setProfileEnabled(XProcConfiguration config, boolean value) {
        impl(config).setProfileEnabled(value);
    }

    public static void setProfileAppendable(XProcConfiguration config, Appendable value) {
        impl(config).setProfileAppendable(value);
    }

    public static void setStrictModeEnabled(XProcConfiguration config, boolean value) {
        impl(config).setStrictModeEnabled(value);
    }

    public static void setLogStyle(XProcConfiguration config, LogStyle value) {
        impl(config).setLogStyle(value);
    }

    /**
     * From here on each method passes straight through to StepContextUtil, so the results, and how
     * a null context is handled, are those of StepContextUtil.
     */
    public static boolean isPSVISupported(StepContext context) {
        return StepContextUtil.isPSVISupported(context);
    }

    public static String getXProcVersion(StepContext context) {
        return StepContextUtil.getXProcVersion(context);
    }

    public static String getXPathVersion(StepContext context) {
        return StepContextUtil.getXPathVersion(context);
    }

    public static String getVendorURI(StepContext context) {
        return StepContextUtil.getVendorURI(context);
    }

    public static String getVendor(StepContext context) {
        return StepContextUtil.getVendor(context);
    }

    public static StepRegistry getStepRegistry(StepContext context) {
        return StepContextUtil.getStepRegistry(context);
    }

    public static String getProductVersion(StepContext context) {
        return StepContextUtil.getProductVersion(context);
    }

    public static String getProductName(StepContext context) {
        return StepContextUtil.getProductName(context);
    }

    public static String getLanguage(StepContext context) {
        return StepContextUtil.getLanguage(context);
    }

    public static InScopeTypesInfo getInScopeTypesInfo(StepContext context) {
        return StepContextUtil.getInScopeTypesInfo(context);
    }

    /**
     * Like the other step-context getters, this adds no conversion or caching of its own.
     */
    public static String getEpisode(StepContext context) {
        return StepContextUtil.getEpisode(context);
    }
}
