/*
 * Ancestor axis filtered by node type: the typed or-self walk started at the node oneUp returns
 * for the context node.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class AncestorTypeAxis extends AncestorOrSelfTypeAxis {

    public AncestorTypeAxis(short type) {
        super(type);
    }

    public NodeSetImpl copy() {
        return new AncestorTypeAxis(mType);
    }


    Node getContextNode() {
        return XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
    }

}
