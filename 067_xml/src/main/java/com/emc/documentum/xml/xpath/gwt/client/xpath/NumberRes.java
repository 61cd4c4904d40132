/*
 * Numeric literal. The result is built once in the constructor and returned by every go();
 * setContext does nothing because no context is read.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;

public class NumberRes extends XPathEvaluator {
    private final XPathNumberResult result;

    public NumberRes(double value) {
        result = new XPathNumberResult(value);
    }

    @Override
	public AbstractXPathResult go() {
        return result;
    }

    @Override
	public void setContext(XPathContext context) {
    }
}
