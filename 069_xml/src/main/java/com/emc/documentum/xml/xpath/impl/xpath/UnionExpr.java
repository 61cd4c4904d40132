/*
 * Evaluator for a union expression. Each go call builds a new Union over the same expression list,
 * gives it the current context and wraps it as a node-set result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import java.util.List;

public class UnionExpr extends XPathEvaluator {

  private List<XPathEvaluator> unionList;

  public UnionExpr(List<XPathEvaluator> unionList) {
    this.unionList=unionList;
  }

  public AbstractXPathResult go() {
      Union union=new Union(unionList);
      union.setContext(context);
      return(new XPathNodeSetResult(union));
  }
}
