/*
 * Self-axis step that matches a processing-instruction context node whose target equals the stored
 * target after XPathUtils.stripLiteral.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class SelfPIAxis extends SelfWildCardAxis
{
    private final String target;

    public SelfPIAxis(String target)
    {
        this.target = target;
    }

    @Override
    public NodeSetImpl copy()
    {
        return new SelfPIAxis(target);
    }

    @Override
    boolean matches(Node node)
    {
        // The literal is stripped on every match call, not once at construction.
        return node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE
                && XPathUtils.stripLiteral(target).equals(((ProcessingInstruction) node).getTarget());
    }
}
