/*
 * Evaluates a chain of comparisons given as a list that alternates evaluators and operators.
 * create uses SimpleEqualityExpr when there are exactly three entries. That class sets the context
 * on both operands in setContext and applies its one operator. Longer lists go to EqualityExpr. It
 * sets the context on each operand just before evaluating it and folds from left to right, passing
 * each result to the next operator as its left side.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathContext;

import java.util.List;

public final class EqualityExpr extends XPathEvaluator {
	/**
	 * Operands sit at even indexes and operators at odd ones.
	 */
	private final List<XPathOperatorEvaluator> eqList;

	private static class SimpleEqualityExpr extends XPathEvaluator {
		private XPathEvaluator eval1;
		private XPathEvaluator eval2;
		private XPathOperator op;
		
		SimpleEqualityExpr(XPathEvaluator eval1, XPathOperator op, XPathEvaluator eval2) {
			this.eval1 = eval1;
			this.op = op;
			this.eval2 = eval2;
		}
		
		public void setContext(XPathContext context) {
			eval1.setContext(context);
			eval2.setContext(context);
		}

		@Override
		public AbstractXPathResult go() {
			return op.go(eval1.go(), eval2.go());
		}
	}
	
	public static XPathEvaluator create(List<XPathOperatorEvaluator> operands) {
		// Three entries means one operand, operator, operand triple, so the lighter evaluator is
		// used.
		if (operands.size() == 3) {
			return new SimpleEqualityExpr((XPathEvaluator) operands.get(0), 
					                      (XPathOperator)operands.get(1),  
					                      (XPathEvaluator) operands.get(2));
		}
		return new EqualityExpr(operands);
	}
	
	private EqualityExpr(List<XPathOperatorEvaluator> operands) {
		this.eqList = operands;
	}
	/**
	 * @see com.emc.documentum.xml.xpath.impl.xpath.XPathEvaluator#go()
	 */
	public AbstractXPathResult go() {
        // An empty list gives null, not a boolean result.
        if (eqList.isEmpty())
            return null;

        XPathEvaluator next = (XPathEvaluator) eqList.get(0);
        next.setContext(context);
        AbstractXPathResult nextResult = next.go();

        // index moves by two per pass, an operator then an operand. For [a, op1, b, op2, c] the
        // result is op2(op1(a, b), c). The list must have odd length, or the last get runs past
        // its end.
        for (int index = 1; index < eqList.size();) {
            XPathOperator nextOp = (XPathOperator) eqList.get(index++);
            AbstractXPathResult oldResult = nextResult;
            next = (XPathEvaluator) eqList.get(index++);
            next.setContext(context);
            nextResult = next.go();
            nextResult = nextOp.go(oldResult, nextResult);
        }
        return nextResult;
    }
}
