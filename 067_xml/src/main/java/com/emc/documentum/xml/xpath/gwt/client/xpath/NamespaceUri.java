/*
 * Evaluates namespace-uri() for the context node, or for the first node of the argument's set. An
 * empty set gives the empty string.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class NamespaceUri extends XPathEvaluator
{
    private final XPathEvaluator nodeExpr;

    public NamespaceUri(XPathEvaluator nodeExpr)
    {
        this.nodeExpr = nodeExpr;
    }

    @Override
    public AbstractXPathResult go()
    {
        Node node;
        if (nodeExpr == null)
        {
            node = context.getNode();
        }
        else
        {
            nodeExpr.setContext(context);
            node = nodeExpr.go().getNodeSetValue().getMin();
            if (node == null)
            {
                return new XPathStringResult("");
            }
        }

        String uri = null;
        short nodeType = node.getNodeType();
        // Only element and attribute nodes report a URI. Other node kinds, and nodes with no
        // namespace, yield the empty string.
        if (nodeType == Node.ATTRIBUTE_NODE || nodeType == Node.ELEMENT_NODE)
        {
            uri = node.getNamespaceURI();
        }

        return new XPathStringResult((uri == null) ? "" : uri);
    }

}
