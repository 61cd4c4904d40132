/*
 * Returns the smallest number among the text contents of a node-set argument. A non-node-set
 * argument or an empty node-set gives NaN. Any node whose text does not parse as a double also
 * gives NaN.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.NodeSet;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathNumberFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

import org.w3c.dom.Node;

class XFormsMinFunction implements XPathNumberFunction
{
    public Double execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        // type 1: node-set result
        if (arguments[0].getType() == XPathResult.NODESET)
        {
            NodeSet nodeSet = arguments[0].getNodeSetValue();
            Node node = nodeSet.getFirst();
            double min = Double.NaN;
            while (node != null)
            {
                try
                {
                    double textValue = Double.parseDouble(node.getTextContent());
                    // min starts as NaN, so the first parsed value always replaces it; texts "3",
                    // "7", "5" yield 3. A node whose text is "NaN" never replaces an existing
                    // minimum.
                    if (Double.isNaN(min) || textValue < min)
                        min = textValue;
                }
                catch (NumberFormatException e)
                {
                    return Double.NaN;
                }
                node = nodeSet.getNext();
            }
            return min;
        }
        return Double.NaN;
    }
}
