/*
 * Evaluates a left-associative chain of operators. The first operand is evaluated, then each
 * operator combines the running result with the next operand's value. An empty operand list yields
 * null.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import java.util.Iterator;
import java.util.List;

public class RelationalExpr extends XPathEvaluator
{

    private final List<XPathOperatorEvaluator> operands;

    public RelationalExpr(List<XPathOperatorEvaluator> operands)
    {
        this.operands = operands;
    }

    @Override
    public AbstractXPathResult go()
    {
        if (operands.isEmpty())
        {
            return null;
        }

        Iterator<XPathOperatorEvaluator> it = this.operands.iterator();

        // operands alternate: evaluator, operator, evaluator, ...
        XPathEvaluator startExpr = (XPathEvaluator) it.next();
        startExpr.setContext(context);
        AbstractXPathResult currentResult = startExpr.go();

        while (it.hasNext())
        {
            // Example: operands [a, <, b, <, c] evaluate as (a < b) < c, and each operand is given
            // the same context before its go call.
            XPathOperator operator = (XPathOperator) it.next();
            XPathEvaluator rightOperand = (XPathEvaluator) it.next();
            rightOperand.setContext(context);
            currentResult = operator.go(currentResult, rightOperand.go());
        }

        return currentResult;
    }
}
