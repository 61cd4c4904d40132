/*
 * Self-axis step that keeps the context node when its DOM type equals the stored type. A text test
 * also accepts CDATA sections.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class SelfTypeAxis extends SelfWildCardAxis
{
    private final short nodeType;

    public SelfTypeAxis(short nodeType)
    {
        this.nodeType = nodeType;
    }

    @Override
    public NodeSetImpl copy()
    {
        return new SelfTypeAxis(this.nodeType);
    }

    @Override
    boolean matches(Node node)
    {
        short type = node.getNodeType();
        return type == this.nodeType || (this.nodeType == Node.TEXT_NODE && type == Node.CDATA_SECTION_NODE);
    }

}
