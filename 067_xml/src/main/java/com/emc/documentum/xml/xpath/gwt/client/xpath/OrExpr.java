/*
 * Evaluates a logical or over a list of operand expressions in order, giving each one this
 * evaluator's context first.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import java.util.Iterator;
import java.util.List;

public class OrExpr extends XPathEvaluator {
    private final List<XPathEvaluator> operands;

    public OrExpr(List<XPathEvaluator> operands) {
        this.operands = operands;
    }

    /**
     * Evaluates the operands, stopping at the first true one when lazy boolean evaluation is enabled.
     */
    @Override
	public AbstractXPathResult go() {
        // An empty operand list gives null, not a boolean result.
        if (operands.isEmpty()) {
            return null;
        }
        Iterator<XPathEvaluator> iterator = operands.iterator();
        XPathEvaluator operand = iterator.next();
        operand.setContext(context);
        AbstractXPathResult result = operand.go();
        // A single operand's result is returned unconverted, so a node set or number passes
        // through as it is.
        if (!iterator.hasNext()) {
            return result;
        }
        boolean resultValue = result.getBooleanValue();
        // Continues while no operand has been true, or through every operand when lazy evaluation
        // is off; with operands false, true, false and lazy on, the third is never evaluated.
        while ((!resultValue || !context.getLazyBooleanEvaluation()) && iterator.hasNext()) {
            operand = iterator.next();
            operand.setContext(context);
            result = operand.go();
            resultValue = resultValue || result.getBooleanValue();
        }
        return XPathBooleanResult.valueOf(resultValue);
    }
}
