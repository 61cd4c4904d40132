/*
 * Counts the nodes in the first argument's node set whose text content is non-empty, and returns
 * that count as a number.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.NodeSet;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathNumberFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

import org.w3c.dom.Node;

class XFormsCountNonEmptyFunction implements XPathNumberFunction
{
    public Double execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        // type 1: node-set result; any other argument counts nothing.
        if (arguments[0].getType() != XPathResult.NODESET)
            return 0.0;
        NodeSet nodeSet = arguments[0].getNodeSetValue();
        int count = 0;
        for (Node node = nodeSet.getFirst(); node != null; node = nodeSet.getNext())
        {
            String value = node.getTextContent();
            // Only the length is tested, so a node whose text is only whitespace, such as " ", is
            // counted; a node with null text content is not.
            if (value != null && value.length() != 0)
                count++;
        }
        return (double) count;
    }
}
