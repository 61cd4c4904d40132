/*
 * Ancestor axis returning element ancestors of any name, excluding the context node itself.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;

public class AncestorWildCardAxis extends AncestorOrSelfWildCardAxis {

    public NodeSetImpl copy() {
        return new AncestorWildCardAxis();
    }


    Node getContextNode() {
        return XPathUtils.oneUp(context.getNode(), context.getAbsoluteRoot());
    }

}
