/*
 * Ancestor axis filtered by qualified name: the name-matching or-self walk, started one step above
 * the context node instead of at it.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class AncestorNameAxis extends AncestorOrSelfNameAxis {

    public AncestorNameAxis(QName name) {
        super(name);
    }


    public NodeSetImpl copy() {
        return new AncestorNameAxis(name);
    }


    Node getContextNode() {
        return XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
    }

}
