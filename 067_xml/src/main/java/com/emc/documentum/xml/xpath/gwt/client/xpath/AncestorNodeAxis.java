/*
 * Ancestor axis matching every node: the or-self walk, started at the node above the context node.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class AncestorNodeAxis extends AncestorOrSelfNodeAxis {

    public NodeSetImpl copy() {
        return new AncestorNodeAxis();
    }


    Node getContextNode() {
        return XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
    }


}
