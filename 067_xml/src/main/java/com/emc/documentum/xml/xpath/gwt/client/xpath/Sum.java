/*
 * Adds up the number values of the operand's nodes, using the inherited getNumberValue for each
 * node. An empty set sums to 0.0.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

import org.w3c.dom.Node;

public class Sum extends XPathEvaluator
{

    private final XPathEvaluator operand;

    public Sum(XPathEvaluator operand)
    {
        this.operand = operand;
    }

    @Override
    public AbstractXPathResult go()
    {
        double res = 0.0;
        this.operand.setContext(context);
        AbstractXPathResult nodeSetRes = this.operand.go();
        NodeSetImpl nexp = nodeSetRes.getNodeSetValue();
        // Iteration starts with getFirst, which resets the set's cursor, and stops at the first
        // null returned by getNext.
        Node node = nexp.getFirst();
        while (node != null)
        {
            res += getNumberValue(node);
            node = nexp.getNext();
        }
        return new XPathNumberResult(res);
    }
}
