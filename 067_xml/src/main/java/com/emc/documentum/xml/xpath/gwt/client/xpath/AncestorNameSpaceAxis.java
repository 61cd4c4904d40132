/*
 * Ancestor axis keeping elements in the name's namespace: the or-self namespace walk, but starting
 * at the node oneUp returns for the context node.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class AncestorNameSpaceAxis extends AncestorOrSelfNameSpaceAxis {

    public AncestorNameSpaceAxis(QName name) {
        super(name);
    }

    public NodeSetImpl copy() {
        return new AncestorNameSpaceAxis(name);
    }


    Node getContextNode() {
        return XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
    }

}
