/*
 * Preceding-axis step that keeps only element nodes. PrecedingNodeAxis does the walk, and this
 * class supplies the match test and a fresh copy.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class PrecedingWildCardAxis extends PrecedingNodeAxis
{

    public PrecedingWildCardAxis()
    {
        super();
    }

    @Override
    public NodeSetImpl copy()
    {
        return new PrecedingWildCardAxis();
    }

    @Override
    boolean matches(Node node)
    {
        return node.getNodeType() == Node.ELEMENT_NODE;
    }

}
