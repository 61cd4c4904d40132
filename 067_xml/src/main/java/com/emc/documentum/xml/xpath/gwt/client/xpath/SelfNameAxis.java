/*
 * Self-axis step that keeps the context node only if it is an element whose local-name and
 * namespace-URI codes both equal the QName's.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Node;

public class SelfNameAxis extends SelfWildCardAxis
{
    final QName name;

    public SelfNameAxis(QName name)
    {
        this.name = name;
    }

    @Override
    public NodeSetImpl copy()
    {
        return new SelfNameAxis(this.name);
    }

    @Override
    boolean matches(Node node)
    {
        if (node.getNodeType() == Node.ELEMENT_NODE)
        {
            // The QName's codes are refreshed for the context node's document first, so both sides
            // of the comparison come from the same document.
            name.setContextNode(context.getNode());
            return XMLParser.getLocalNameCode(node) == name.getLocalPartCode()
                    && XMLParser.getNamespaceURICode(node) == name.getNamespaceUriCode();
        }
        return false;
    }

}
