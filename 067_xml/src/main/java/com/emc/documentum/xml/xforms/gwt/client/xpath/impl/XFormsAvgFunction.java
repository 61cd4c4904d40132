/*
 * Returns the mean of the numbers held by a node-set's nodes. The result is NaN when the argument
 * is not a node-set, is empty, or holds text that Double.parseDouble rejects.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.NodeSet;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathNumberFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

import org.w3c.dom.Node;

class XFormsAvgFunction implements XPathNumberFunction
{
    public Double execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        // type 1: node-set result
        if (arguments[0].getType() != XPathResult.NODESET)
            return Double.NaN;
        NodeSet nodeSet = arguments[0].getNodeSetValue();
        // Nodes holding "2", "4" and "9" give a sum of 15 and a count of 3, so the mean is 5.0.
        double sum = 0;
        int count = 0;
        // getFirst starts the walk over the node-set and getNext advances it, returning null past
        // the end.
        for (Node node = nodeSet.getFirst(); node != null; node = nodeSet.getNext())
        {
            try
            {
                sum += Double.parseDouble(node.getTextContent());
            }
            catch (NumberFormatException e)
            {
                // A value that is not a number makes the mean NaN.
                return Double.NaN;
            }
            count++;
        }
        // An empty node-set has no mean.
        return count == 0 ? Double.NaN : sum / count;
    }
}
