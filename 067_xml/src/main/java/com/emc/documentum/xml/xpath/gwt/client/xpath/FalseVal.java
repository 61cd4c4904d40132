/*
 * Constant evaluator for XPath false: go returns the shared FALSE result, and setting a context
 * has no effect.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;

public class FalseVal extends XPathEvaluator {

    @Override
    public AbstractXPathResult go() {
        return XPathBooleanResult.FALSE;
    }

	@Override
	public void setContext(XPathContext context) {
	}

}
