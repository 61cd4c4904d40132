/*
 * XPath "or" over a list of operands, evaluated left to right in the current context. Evaluation
 * stops at the first operand whose boolean value is true.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import java.util.Iterator;
import java.util.List;

public class OrExpr extends XPathEvaluator {

    private final List<XPathEvaluator> orList;

    public OrExpr( List<XPathEvaluator> arg ) {
        this.orList = arg;
    }

    public AbstractXPathResult go() {
        if (orList.isEmpty()) {
            // An empty operand list gives null, not a boolean result.
            return null;
        }
        
        Iterator<XPathEvaluator> orListIterator = orList.iterator();
        XPathEvaluator next = orListIterator.next();
        next.setContext(context);
        AbstractXPathResult nextResult = next.go();
        // With only one operand its own result is returned without conversion, so a node set stays
        // a node set.
        if (!orListIterator.hasNext()) {
            return nextResult;
        } else {
            boolean resultVal = nextResult.getBooleanValue(); 
            // Short-circuits: once an operand is true, the remaining operands are not evaluated.
            while (!resultVal && orListIterator.hasNext()) {
                next = orListIterator.next();
                next.setContext(context);
                nextResult = next.go();
                resultVal = resultVal || nextResult.getBooleanValue();
            }
            return XPathBooleanResult.valueOf(resultVal);
        }
    }
}
