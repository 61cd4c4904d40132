/*
 * Floor function: evaluates its argument in the current context, reads the result as a number and
 * returns Math.floor of it as a new number result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

public class Floor extends XPathEvaluator {
    private XPathEvaluator expr;
    
    public Floor(XPathEvaluator e) {
        expr = e;
    }
    /**
     * @see com.emc.documentum.xml.xpath.impl.xpath.XPathEvaluator#go()
     */
    public AbstractXPathResult go() {
        expr.setContext(context);
		XPathResult result = expr.go();
		return new XPathNumberResult(Math.floor(result.getNumberValue()));
    }

}
