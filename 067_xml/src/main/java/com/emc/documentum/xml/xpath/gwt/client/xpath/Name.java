/*
 * Evaluates name() for the context node, or for the first node in document order of the argument's
 * set. The result is empty when there is no node or the node is neither an element nor an
 * attribute.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class Name extends XPathEvaluator
{
    private final XPathEvaluator nodeExpr;

    public Name(XPathEvaluator nodeExpr)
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
        }

        if (node == null)
        {
            return new XPathStringResult("");
        }

        // Only element and Attribute nodes are implemented with this function.
        short nodeType = node.getNodeType();
        if (nodeType != Node.ATTRIBUTE_NODE && nodeType != Node.ELEMENT_NODE)
        {
            return new XPathStringResult("");
        }

        String uri = node.getNamespaceURI();
        // With no namespace URI, the node name is returned unchanged, including any prefix.
        if (uri == null || uri.isEmpty())
        {
            return new XPathStringResult(node.getNodeName());
        }

        // With a URI, the result is the URI, then a '/' unless the URI already ends in one, then
        // the local name. For example, URI "urn:x" with local name "a" gives "urn:x/a".
        StringBuilder tmp = new StringBuilder();
        tmp.append(uri);
        if (uri.charAt(uri.length() - 1) != '/')
        {
            tmp.append('/');
        }

        tmp.append(node.getLocalName());
        return new XPathStringResult(tmp.toString());
    }

}
