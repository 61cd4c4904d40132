/*
 * Evaluates the wrapped expression under the same context and converts its result to an XPath
 * boolean with getBooleanValue.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

public class BooleanVal extends XPathEvaluator {

    private final XPathEvaluator evaluator;

    public BooleanVal(XPathEvaluator evaluator) {
        this.evaluator = evaluator;
    }


    public AbstractXPathResult go() {
        evaluator.setContext(context);
        return XPathBooleanResult.valueOf(evaluator.go().getBooleanValue());
    }

}
