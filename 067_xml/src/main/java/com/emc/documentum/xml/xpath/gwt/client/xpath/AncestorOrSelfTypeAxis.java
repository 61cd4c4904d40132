/*
 * Ancestor-or-self walk filtered by DOM node type.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class AncestorOrSelfTypeAxis extends AncestorOrSelfNodeAxis {

    final short mType;

    public AncestorOrSelfTypeAxis(short type) {
        mType = type;
    }

    public NodeSetImpl copy() {
        return new AncestorOrSelfTypeAxis(mType);
    }


    boolean matches(Node candidate) {
        short type = candidate.getNodeType();
        // A text-type filter also accepts CDATA sections: with mType TEXT_NODE, a
        // CDATA_SECTION_NODE matches too.
        return type == mType || (mType == Node.TEXT_NODE && type == Node.CDATA_SECTION_NODE);
    }

}
