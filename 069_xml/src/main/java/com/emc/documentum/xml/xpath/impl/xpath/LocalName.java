/*
 * Returns the local name of the context node, or of the lowest node (via getMin) in the argument's
 * node set when an argument is given. Elements, attributes and namespace nodes give getLocalName,
 * and processing instructions give their target. Other node types, or an empty argument set, give
 * the empty string.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.dom.NamespaceNode;

import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

public class LocalName extends XPathEvaluator 
{
  private XPathEvaluator expr;
    
  public LocalName(XPathEvaluator expression) 
  {
    expr = expression;
  }
  
  @Override
  public AbstractXPathResult go() 
  {
    Node node;
    
    if (expr == null)
      node = context.getNode();
    else
    {
      expr.setContext(context);
      AbstractXPathResult result = expr.go();
      NodeSetImpl nodeSet = result.getNodeSetValue();
      node = nodeSet.getMin();
    }

    // An empty argument set leaves node null and falls through to the empty string.
    if (node != null)
    {
      short nodeType = node.getNodeType();
      // 202 is the node type of namespace nodes
      if (nodeType == Node.ATTRIBUTE_NODE || nodeType == Node.ELEMENT_NODE
              || nodeType == NamespaceNode.NAMESPACE_NODE)
      {
        return new XPathStringResult(node.getLocalName());
      } else if ( nodeType == Node.PROCESSING_INSTRUCTION_NODE) {
        return new XPathStringResult(((ProcessingInstruction)node).getTarget());        
      }
    }
    return new XPathStringResult("");
  }
}
