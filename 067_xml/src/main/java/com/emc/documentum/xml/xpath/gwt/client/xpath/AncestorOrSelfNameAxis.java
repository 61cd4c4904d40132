/*
 * Ancestor-or-self walk that keeps only elements whose local-name and namespace codes both equal
 * the QName's.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Node;

public class AncestorOrSelfNameAxis extends AncestorOrSelfNodeAxis {

    final QName name;

    public AncestorOrSelfNameAxis(QName name) {
        this.name = name;
    }

    public NodeSetImpl copy() {
        return new AncestorOrSelfNameAxis(name);
    }


    /**
     * getFirst and getSize call this before any matches call, so the QName receives the starting
     * node first.
     */
    void initWithContextNode() {
        name.setContextNode(getContextNode());
    }


    /**
     * Compares numeric codes from XMLParser rather than strings; non-element nodes never match.
     */
    boolean matches(Node candidate) {
        return
                candidate.getNodeType() == Node.ELEMENT_NODE &&
                XMLParser.getLocalNameCode(candidate) == name.getLocalPartCode() &&
                XMLParser.getNamespaceURICode(candidate) == name.getNamespaceUriCode();
    }

}
