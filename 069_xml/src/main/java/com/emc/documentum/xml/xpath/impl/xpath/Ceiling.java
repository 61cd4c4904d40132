/*
 * Evaluates the wrapped expression, converts it to a number, and rounds it up with Math.ceil. For
 * example, -0.5 becomes -0.0 and NaN stays NaN.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

public class Ceiling extends XPathEvaluator {

    private XPathEvaluator expr;

    public Ceiling(XPathEvaluator expr) {
        this.expr = expr;
    }

    @Override
    public AbstractXPathResult go() {
        expr.setContext(context);
        XPathResult result = expr.go();
        return new XPathNumberResult(Math.ceil(result.getNumberValue()));
    }

}
