/*
 * Evaluates a list that alternates operand, operator, operand, and so on, strictly from left to
 * right. Each operand is given the current context just before it is evaluated. The running result
 * is combined with the next operand by the operator between them. For example, [7, Mult, 2, Mod,
 * 5] gives 7*2 = 14, then 14 mod 5 = 4.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import java.util.Iterator;
import java.util.List;

public class MultiplicativeExpr extends XPathEvaluator
{
    private final List<XPathOperatorEvaluator> multList;  
    
    public MultiplicativeExpr(List<XPathOperatorEvaluator> operands)
    {
        multList = operands;
    }
    
    @Override
    public AbstractXPathResult go() 
    {
        // An empty list yields null, not a number.
        if ( multList.isEmpty() )
            return null;
                
        Iterator<XPathOperatorEvaluator> multListIterator = multList.iterator();
        XPathEvaluator next = (XPathEvaluator)(multListIterator.next());
        next.setContext(context);
            
        AbstractXPathResult nextResult = next.go();
            
        while ( multListIterator.hasNext() )
        {
            XPathOperator nextOp = (XPathOperator)( multListIterator.next() );
            AbstractXPathResult oldResult = nextResult;
                    
            // The list must have an odd length; an operator with no operand after it makes next()
            // throw NoSuchElementException.
            next = (XPathEvaluator)( multListIterator.next() );
            next.setContext(context);
            nextResult = next.go();
                    
			nextResult = nextOp.go(oldResult, nextResult);
        }
        return nextResult;
    }
}
