/*
 * Negates the boolean value of one operand, evaluated in this evaluator's context, and returns the
 * shared boolean result.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class Not extends XPathEvaluator {
    private final XPathEvaluator operand;

    public Not(XPathEvaluator operand) {
        this.operand = operand;
    }

    @Override
	public AbstractXPathResult go() {
        operand.setContext(context);
        return XPathBooleanResult.valueOf(!operand.go().getBooleanValue());
    }
}
