/*
 * XPath not(): evaluates its argument in the current context and returns the inverted boolean
 * value.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

public class Not extends XPathEvaluator {

    private XPathEvaluator expr;

    public Not( XPathEvaluator arg ) {
        this.expr = arg;
    }

    public AbstractXPathResult go () {
        expr.setContext(context);
        XPathResult result = expr.go();
        return XPathBooleanResult.valueOf(!result.getBooleanValue());
    }

}
