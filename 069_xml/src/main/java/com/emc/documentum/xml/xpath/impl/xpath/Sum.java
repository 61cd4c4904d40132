/*
 * Implements sum(). The argument is evaluated as a node set, and each node, read in the set's
 * navigation order, is converted with getNumberValue and added into a double. An empty set yields
 * 0.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import org.w3c.dom.Node;

public class Sum extends XPathEvaluator {

  private XPathEvaluator expr;

  public Sum(XPathEvaluator expr) {
    this.expr = expr;
  }

  public AbstractXPathResult go() {
    double sum=0;
    expr.setContext(context);
    AbstractXPathResult value = expr.go();
    NodeSetImpl nodeSet=value.getNodeSetValue();
    for(Node node=nodeSet.getFirst();node!=null;node=nodeSet.getNext()) {
        sum+=getNumberValue(node);
    }
    return(new XPathNumberResult(sum));
  }
}
