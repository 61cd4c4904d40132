/*
 * Preceding axis limited to elements whose local-name and namespace codes equal those of a
 * qualified name. The base class walk calls initWithContextNode once, then matches on each
 * candidate.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.XMLParser;

import org.w3c.dom.Node;

public class PrecedingNameAxis extends PrecedingNodeAxis {

    final QName name;

    public PrecedingNameAxis(QName name) {
        this.name = name;
    }

    @Override
	public NodeSetImpl copy() {
        return new PrecedingNameAxis(name);
    }

    boolean matches(Node node) {
        return node.getNodeType() == Node.ELEMENT_NODE
                && XMLParser.getLocalNameCode(node) == name.getLocalPartCode()
                && XMLParser.getNamespaceURICode(node) == name.getNamespaceUriCode();
    }

    /**
     * Gives the name the context node, not each candidate, before matching starts.
     */
    void initWithContextNode() {
        name.setContextNode(context.getNode());
    }

}
