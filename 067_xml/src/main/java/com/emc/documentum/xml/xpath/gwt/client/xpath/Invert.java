/*
 * Unary minus: evaluates its operand in the current context and multiplies its number value by
 * -1.0, so 3 gives -3.0 and NaN stays NaN.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

public class Invert extends XPathEvaluator {

    private final XPathEvaluator operand;

    public Invert(XPathEvaluator operand) {
        this.operand = operand;
    }

    @Override
    public AbstractXPathResult go() {
        operand.setContext(context);
        XPathResult result = operand.go();
        return new XPathNumberResult(-1.0 * result.getNumberValue());
    }

}
