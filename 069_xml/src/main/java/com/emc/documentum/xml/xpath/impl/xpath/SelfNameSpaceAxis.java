/*
 * Matches any element whose namespace URI equals the QName's, whatever its local name. The
 * inherited getFirst and getSize reach this test through the overridden matches.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class SelfNameSpaceAxis extends SelfNameAxis
{
    public SelfNameSpaceAxis(QName aName)
    {
        super(aName);
    }

    public NodeSetImpl copy()
    {
        return new SelfNameSpaceAxis(name);
    }

    boolean matches()
    {
        return ((context.getNode().getNodeType()==Node.ELEMENT_NODE) &&
                (XPathUtils.isEqual
                            (context.getNode().getNamespaceURI(), name.getNamespaceUri())));
    }
}
