/*
 * Step context that exposes the XSLT, XSL-FO formatter and XQuery factories by reading them from
 * the inherited configuration on each call, so later calls see a factory that was replaced on the
 * configuration.
 */
package com.emc.documentum.xml.xproc.impl;

import com.emc.documentum.xml.xproc.impl.api.xquery.XQueryFactory;
import com.emc.documentum.xml.xproc.impl.api.xslfo.XSLFormatterFactory;
import com.emc.documentum.xml.xproc.impl.api.xslt.XSLTTransformerFactory;

/**
 * An implementation representing a runtime context in a step in a
 * pipeline.
 */
public class RuntimeStepContext extends BaseRuntimeStepContext {

	public RuntimeStepContext(XProcConfigurationImpl config) {
		super(config);
	}

	public XSLTTransformerFactory getXSLTTransformerFactory() {
		return getConfig().getXSLTTransformerFactory();
	}

	public XSLFormatterFactory getXSLFormatterFactory() {
		return getConfig().getXSLFormatterFactory();
	}

	public XQueryFactory getXQueryFactory() {
		return getConfig().getXQueryFactory();
	}

}
