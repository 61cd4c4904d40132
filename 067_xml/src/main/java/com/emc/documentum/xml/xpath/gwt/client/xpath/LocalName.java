/*
 * Evaluates local-name(). The node is the context node when there is no argument, or else the
 * first node in document order of the argument's node set. Its local name is returned as a string.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.dom.NamespaceNode;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class LocalName extends XPathEvaluator
{
    private final XPathEvaluator nodeExpr;

    public LocalName(XPathEvaluator nodeExpr)
    {
        this.nodeExpr = nodeExpr;
    }

    @Override
    public AbstractXPathResult go()
    {
        Node node;
        if (nodeExpr == null)
        {
            node = context.getNode();
        }
        else
        {
            nodeExpr.setContext(context);
            // getMin gives the first node in document order even for a set that runs in reverse
            // order.
            node = nodeExpr.go().getNodeSetValue().getMin();
            // An empty argument node set yields the empty string.
            if (node == null)
            {
                return new XPathStringResult("");
            }
        }

        // Local name is given for element, attribute and namespace (202) nodes;
        // processing instructions return their target.
        short nodeType = node.getNodeType();
        switch (nodeType)
        {
            case Node.ATTRIBUTE_NODE:
            case Node.ELEMENT_NODE:
            case NamespaceNode.NAMESPACE_NODE:
                return new XPathStringResult(node.getLocalName());
            // A processing instruction has no local name, so its target is used instead.
            case Node.PROCESSING_INSTRUCTION_NODE:
            {
                String target = ((ProcessingInstruction) node).getTarget();
                return new XPathStringResult(target);
            }
            // Text, comment, document and other node kinds give the empty string.
            default:
                return new XPathStringResult("");
        }
    }
}
