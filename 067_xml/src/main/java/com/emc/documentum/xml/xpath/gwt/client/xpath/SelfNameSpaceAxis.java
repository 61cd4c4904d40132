/*
 * Self-axis step for a namespace wildcard test. The context element matches on its namespace URI
 * code alone, with any local name.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Node;

public class SelfNameSpaceAxis extends SelfNameAxis
{

    public SelfNameSpaceAxis(QName name)
    {
        super(name);
    }

    @Override
    public NodeSetImpl copy()
    {
        return new SelfNameSpaceAxis(this.name);
    }

    @Override
    boolean matches(Node node)
    {
        if (node.getNodeType() == Node.ELEMENT_NODE)
        {
            // Refreshing the QName against the context node keeps its URI code valid for the
            // current document.
            name.setContextNode(context.getNode());
            return XMLParser.getNamespaceURICode(node) == name.getNamespaceUriCode();
        }
        return false;
    }

}
