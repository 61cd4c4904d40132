/*
 * Preceding axis limited to processing instructions whose target equals the stored target after
 * XPathUtils.stripLiteral. The base class walk supplies the candidates.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class PrecedingPIAxis extends PrecedingNodeAxis {

    private final String target;

    public PrecedingPIAxis(String target) {
        this.target = target;
    }

    public NodeSetImpl copy() {
        return new PrecedingPIAxis(target);
    }

    @Override
	boolean matches(Node node) {
        // The cast runs only after the node-type check has passed.
        return node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE
                && XPathUtils.stripLiteral(target).equals(((ProcessingInstruction) node).getTarget());
    }

}
