/*
 * Evaluates a logical and over its operand evaluators from left to right, giving each one this
 * expression's context.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import java.util.Iterator;
import java.util.List;

public class AndExpr extends XPathEvaluator {

    private final List<XPathEvaluator> evaluators;

    public AndExpr(List<XPathEvaluator> evaluators) {
        this.evaluators = evaluators;
    }


    public AbstractXPathResult go() {
        // An empty list yields null instead of a boolean result.
        if (evaluators.isEmpty()) {
            return null;
        }
        Iterator<XPathEvaluator> it = evaluators.iterator();
        XPathEvaluator evaluator = it.next();
        evaluator.setContext(context);
        AbstractXPathResult result = evaluator.go();
        // A single operand's result is returned as it is, without conversion to boolean.
        if (!it.hasNext()) {
            return result;
        }
        boolean bool = result.getBooleanValue();
        // With lazy evaluation on, the loop stops at the first false operand. Otherwise every
        // operand runs but the conjunction is kept: false then true evaluates both and gives
        // false.
        while ((bool || !context.getLazyBooleanEvaluation()) && it.hasNext()) {
            evaluator = it.next();
            evaluator.setContext(context);
            result = evaluator.go();
            bool = bool && result.getBooleanValue();
        }
        return XPathBooleanResult.valueOf(bool);
    }
}
