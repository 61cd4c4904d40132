/*
 * Ancestor-or-self walk that keeps elements in the QName's namespace, whatever their local name.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Node;

public class AncestorOrSelfNameSpaceAxis extends AncestorOrSelfNameAxis {

    public AncestorOrSelfNameSpaceAxis(QName name) {
        super(name);
    }

    public NodeSetImpl copy() {
        return new AncestorOrSelfNameSpaceAxis(name);
    }


    /**
     * Drops the local-name comparison. The inherited initWithContextNode still hands the QName the
     * starting node first.
     */
    boolean matches(Node candidate) {
        return
                candidate.getNodeType() == Node.ELEMENT_NODE &&
                XMLParser.getNamespaceURICode(candidate) == name.getNamespaceUriCode();
    }

}
