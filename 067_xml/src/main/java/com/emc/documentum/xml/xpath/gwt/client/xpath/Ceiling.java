/*
 * Evaluates its operand in the current context, converts the result to a number and rounds it up:
 * 2.1 becomes 3.0 and -2.1 becomes -2.0.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

public class Ceiling extends XPathEvaluator {

    private final XPathEvaluator operand;

    public Ceiling(XPathEvaluator operand) {
        this.operand = operand;
    }

    public AbstractXPathResult go() {
        operand.setContext(context);
        XPathResult operandResult = operand.go();
        return new XPathNumberResult(Math.ceil(operandResult.getNumberValue()));
    }

}
