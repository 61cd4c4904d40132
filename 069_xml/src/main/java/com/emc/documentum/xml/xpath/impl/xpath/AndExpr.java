/*
 * Evaluates an XPath "and" over a list of operand evaluators, each run with this expression's
 * context, and stops at the first operand whose boolean value is false.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import java.util.Iterator;
import java.util.List;

public class AndExpr extends XPathEvaluator {

    private final List<XPathEvaluator> andList;

    public AndExpr(List<XPathEvaluator> andList) {
        this.andList = andList;
    }

    @Override
    public AbstractXPathResult go() {
        if (andList.isEmpty()) return null;
        Iterator<XPathEvaluator> andListIterator = andList.iterator();
        XPathEvaluator next = andListIterator.next();
        next.setContext(context);
        AbstractXPathResult nextResult = next.go();
        // A lone operand returns its raw result, not converted to a boolean.
        if (!andListIterator.hasNext()) return nextResult;
        boolean resultVal = nextResult.getBooleanValue();
        // The loop short-circuits. For the operands [true(), false(), x], operand x is never
        // evaluated and the result is false.
        while (resultVal && andListIterator.hasNext()) {
            next = andListIterator.next();
            next.setContext(context);
            nextResult = next.go();
            resultVal = resultVal && nextResult.getBooleanValue();
        }
        return XPathBooleanResult.valueOf(resultVal);
    }

}
