/*
 * Evaluates the wrapped expression in this context and converts its result to a boolean value
 * through getBooleanValue.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

public class BooleanVal extends XPathEvaluator {

    private XPathEvaluator expr;

    public BooleanVal(XPathEvaluator expr) {
        this.expr = expr;
    }

    @Override
    public AbstractXPathResult go() {
        expr.setContext(context);
        XPathResult result = expr.go();
        return XPathBooleanResult.valueOf(result.getBooleanValue());
    }

}
