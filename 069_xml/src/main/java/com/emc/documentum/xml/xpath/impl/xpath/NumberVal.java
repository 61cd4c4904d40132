package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

public class NumberVal extends XPathEvaluator {
    
    private XPathEvaluator expr;

    public NumberVal( XPathEvaluator arg ) {
        this.expr = arg;
    }
    
    /**
     * With no argument the context node's number value is used. Otherwise the argument is
     * evaluated in the same context and converted with getNumberValue.
     */
    public AbstractXPathResult go() {
        double d;
        if (expr == null) {
            // if no argument was specified, the number defaults to the number value of the context node
            d = getNumberValue(context.getNode());
        } else {
            expr.setContext(context);
            XPathResult result = expr.go();
            
            d = result.getNumberValue();
        }
        return new XPathNumberResult(d);
    }
    
}
