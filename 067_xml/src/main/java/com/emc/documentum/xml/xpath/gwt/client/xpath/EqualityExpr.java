/*
 * Builds and evaluates a chain of comparisons from a flat operand list that alternates evaluators
 * and operators, such as [a, =, b, !=, c]. A three-element list gets a dedicated evaluator for its
 * one operator. Longer lists are folded left to right, with each operator taking the running
 * result and the next operand's value.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;

import java.util.List;

public final class EqualityExpr extends XPathEvaluator {

    public static XPathEvaluator create(List<XPathOperatorEvaluator> operands) {
        if (operands.size() == 3) {
            return new SimpleEqualityExpr(
                    (XPathEvaluator) operands.get(0),
                    (XPathOperator) operands.get(1),
                    (XPathEvaluator) operands.get(2)
            );
        } else {
            return new EqualityExpr(operands);
        }
    }

    private final List<XPathOperatorEvaluator> operands;

    private EqualityExpr(List<XPathOperatorEvaluator> operands) {
        this.operands = operands;
    }

    public AbstractXPathResult go() {
        if (operands.isEmpty()) {
            return null;
        }
        XPathEvaluator lhs = (XPathEvaluator) operands.get(0);
        lhs.setContext(context);
        AbstractXPathResult result = lhs.go();
        // The index moves twice per pass, reading an operator and then its right operand, so the
        // list must have odd length; for [a, =, b, =, c] the result is (a = b) = c.
        for (int i = 1; i < operands.size();) {
            XPathOperator operator = (XPathOperator) operands.get(i++);
            lhs = (XPathEvaluator) operands.get(i++);
            lhs.setContext(context);
            result = operator.go(result, lhs.go());
        }
        return result;
    }

    private static class SimpleEqualityExpr extends XPathEvaluator {
        private final XPathEvaluator left;
        private final XPathEvaluator right;
        private final XPathOperator operator;

        SimpleEqualityExpr(XPathEvaluator left, XPathOperator operator, XPathEvaluator right) {
            this.left = left;
            this.operator = operator;
            this.right = right;
        }

        /**
         * Passes the context to both operands; go relies on this having been called first.
         */
        @Override
        public void setContext(XPathContext context) {
            left.setContext(context);
            right.setContext(context);
        }

        @Override
        public AbstractXPathResult go() {
            return operator.go(left.go(), right.go());
        }
    }

}
