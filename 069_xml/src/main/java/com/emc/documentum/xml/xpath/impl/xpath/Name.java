/*
 * Builds a name string for the context node, or for the lowest node of the argument set. For
 * elements and attributes with a non-empty namespace URI, the string is that URI, then a '/'
 * unless the URI already ends with one, then the local name. Without a URI it is the node name as
 * written. Other node types or an empty set give the empty string.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class Name extends XPathEvaluator 
{
  private XPathEvaluator expr;
    
  public Name(XPathEvaluator expression) 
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

    if (node != null)
    {
      short nodeType = node.getNodeType();
      if (nodeType == Node.ATTRIBUTE_NODE || nodeType == Node.ELEMENT_NODE)
      {
        String namespaceURI = node.getNamespaceURI();
        if (namespaceURI != null && namespaceURI.length() != 0) 
        {
          StringBuilder sb = new StringBuilder();
          sb.append(namespaceURI);
          if (namespaceURI.charAt(namespaceURI.length()-1) != '/') 
            sb.append('/');
          sb.append(node.getLocalName());
          return new XPathStringResult(sb.toString());
        }
        else 
        {
          return new XPathStringResult(node.getNodeName());
        }
      }
    }
    return new XPathStringResult("");
  }
}
