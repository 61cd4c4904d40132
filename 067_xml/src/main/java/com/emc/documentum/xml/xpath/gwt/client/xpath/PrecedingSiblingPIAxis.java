/*
 * Preceding-sibling axis that keeps processing instructions whose target equals the stored target
 * after XPathUtils.stripLiteral. The cast is reached only after the node-type check passes.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class PrecedingSiblingPIAxis extends PrecedingSiblingNodeAxis {

    private final String target;

    public PrecedingSiblingPIAxis(String target) {
        this.target = target;
    }

    public NodeSetImpl copy() {
        return new PrecedingSiblingPIAxis(target);
    }

    @Override
	boolean matches(Node node) {
        return node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE
                && XPathUtils.stripLiteral(target).equals(((ProcessingInstruction) node).getTarget());
    }

}
