/*
 * Ancestor-or-self walk keeping element nodes of any name.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class AncestorOrSelfWildCardAxis extends AncestorOrSelfNodeAxis {

    public AncestorOrSelfWildCardAxis() {
    }

    public NodeSetImpl copy() {
        return new AncestorOrSelfWildCardAxis();
    }


    boolean matches(Node candidate) {
        // Attribute, text and document nodes on the path are skipped because they are not
        // elements.
        return candidate != null && candidate.getNodeType() == Node.ELEMENT_NODE;
    }

}
