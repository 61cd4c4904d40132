/*
 * Evaluates its operand in the current context and returns the floor of its number value, so 2.7
 * gives 2.0 and -2.3 gives -3.0.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

public class Floor extends XPathEvaluator {

    private final XPathEvaluator operand;

    public Floor(XPathEvaluator operand) {
        this.operand = operand;
    }

    @Override
    public AbstractXPathResult go() {
        operand.setContext(context);
        XPathResult result = operand.go();
        return new XPathNumberResult(Math.floor(result.getNumberValue()));
    }

}
