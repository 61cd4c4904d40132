/*
 * Selects, on the preceding axis inherited from PrecedingNodeAxis, the nodes of one DOM node type.
 * A text-type test also matches CDATA sections, so both count as text.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class PrecedingTypeAxis extends PrecedingNodeAxis
{
    private final short nodeType;

    public PrecedingTypeAxis(short nodeType)
    {
        this.nodeType = nodeType;
    }

    @Override
    public NodeSetImpl copy()
    {
        return new PrecedingTypeAxis(this.nodeType);
    }

    @Override
    boolean matches(Node node)
    {
        short type = node.getNodeType();
        return type == this.nodeType || (this.nodeType == Node.TEXT_NODE && type == Node.CDATA_SECTION_NODE);
    }

}
