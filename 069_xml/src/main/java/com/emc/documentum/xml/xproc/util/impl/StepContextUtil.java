/*
 * Gives steps the XSLT, XQuery and XSL-FO factories by casting the StepContext they receive to the
 * runtime implementation and asking it.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.impl.RuntimeStepContext;
import com.emc.documentum.xml.xproc.impl.api.xquery.XQueryFactory;
import com.emc.documentum.xml.xproc.impl.api.xslfo.XSLFormatterFactory;
import com.emc.documentum.xml.xproc.impl.api.xslt.XSLTTransformerFactory;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;

public final class StepContextUtil extends BaseStepContextUtil {
	private StepContextUtil() {
	}
	
	public static XSLTTransformerFactory getXSLTTransformerFactory(final StepContext stepContext) {
		// A context of any other class fails this cast with ClassCastException; a null context
		// passes the cast and then fails on the call.
		return ((RuntimeStepContext)stepContext).getXSLTTransformerFactory();
	}

	public static XQueryFactory getXQueryFactory(final StepContext stepContext) {
		return ((RuntimeStepContext)stepContext).getXQueryFactory();
	}

	public static XSLFormatterFactory getXSLFormatterFactory(final StepContext stepContext) {
		return ((RuntimeStepContext) stepContext).getXSLFormatterFactory();
	}
	
}
