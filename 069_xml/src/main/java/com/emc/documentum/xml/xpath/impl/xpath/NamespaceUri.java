/*
 * Returns the namespace URI of the context node, or of the lowest node of the argument set, for
 * elements and attributes only. No node, other node types or a null URI give the empty string.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class NamespaceUri extends XPathEvaluator {
  private XPathEvaluator expr;

  public NamespaceUri(
                      final XPathEvaluator expression) {
    expr = expression;
  }

  @Override
  public AbstractXPathResult go() {
    Node node;

    if (expr == null) {
      node = context.getNode();
    } else {
      expr.setContext(context);
      final AbstractXPathResult result = expr.go();
      final NodeSetImpl nodeSet = result.getNodeSetValue();
      node = nodeSet.getMin();
    }

    String nsURI = null;
    if (node != null) {
      final short nodeType = node.getNodeType();
      if (nodeType == Node.ATTRIBUTE_NODE || nodeType == Node.ELEMENT_NODE) {
        nsURI = node.getNamespaceURI();
      }
    }
    return new XPathStringResult(nsURI == null ? "" : nsURI);
  }
}
