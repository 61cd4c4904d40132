/*
 * Evaluates a chain of additive operations as a left-to-right fold. The list alternates operand
 * evaluator, operator, operand evaluator, and so on. Each operand is evaluated with this
 * expression's context, and then the pending operator combines the running result with it.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import java.util.Iterator;
import java.util.List;

public class AdditiveExpr
    extends XPathEvaluator {

    private List<XPathOperatorEvaluator> addList;

    public AdditiveExpr(List<XPathOperatorEvaluator> addList) {
        this.addList = addList;
    }

    /**
     * Evaluates operands and operators, which alternate in the list.
     */
    @Override
    public AbstractXPathResult go() {
        // An empty list yields null. A single operand returns that operand's result unchanged.
        if (addList.isEmpty()) return null;
        Iterator<XPathOperatorEvaluator> addListIterator = addList.iterator();
        XPathEvaluator next = (XPathEvaluator) addListIterator.next();
        next.setContext(context);
        AbstractXPathResult nextResult = next.go();
        while (addListIterator.hasNext()) {
            XPathOperator nextOp = (XPathOperator) addListIterator.next();
            AbstractXPathResult oldResult = nextResult;
            next = (XPathEvaluator) addListIterator.next();
            next.setContext(context);
            nextResult = next.go();
            // For the list [a, -, b, +, c], the result is (a - b) + c, so evaluation order is
            // strictly left to right.
            nextResult = nextOp.go(oldResult, nextResult);
        }
        return nextResult;
    }

}
