/*
 * Applies one predicate to a node set. The node-set expression is evaluated in the current context
 * first, and its set is then wrapped in a filtering node set picked from the predicate's result
 * type and constant flag. Filtering happens in that wrapper when it is iterated; go only chooses
 * the wrapper class, hands it the context and returns it as a node-set result.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathResult;

public class Predicate extends XPathEvaluator {

  private XPathEvaluator predicateEvaluator;
  private XPathEvaluator nodeSetExpr;

  private short predicateType;
  private boolean predicateConstant;

  public Predicate(XPathEvaluator predicateEvaluator,
      XPathEvaluator nodeSetExpr, short predicateType, boolean predicateConstant) {
    super();
    this.predicateEvaluator = predicateEvaluator;
    this.nodeSetExpr = nodeSetExpr;
    this.predicateType = predicateType;
    this.predicateConstant = predicateConstant;
  }

  public AbstractXPathResult go() {
    nodeSetExpr.setContext(context);
    AbstractXPathResult nodeSetResult = nodeSetExpr.go();
    NodeSetImpl nodeSet = nodeSetResult.getNodeSetValue();

    // predicate type 4 is a number predicate, 5 an unknown type
    NodeSetImpl resultNodeSet;
    // The branches are tested in order, so a constant predicate of UNKNOWN type takes the
    // constant-other branch, and UnknownPredicateNodeSet is used only when an UNKNOWN predicate is
    // not constant.
    if (predicateType == XPathResult.NUMBER && predicateConstant) {
  	  resultNodeSet = new ConstantNumberPredicateNodeSet(predicateEvaluator, nodeSet);  	
    }
    else if (predicateType == XPathResult.NUMBER && !predicateConstant) {
  	  resultNodeSet = new DependentNumberPredicateNodeSet(predicateEvaluator, nodeSet);  	
    }    
    else if (predicateType != XPathResult.NUMBER && predicateConstant) {
  	  resultNodeSet = new ConstantOtherPredicateNodeSet(predicateEvaluator, nodeSet, predicateConstant);  	
    }
    else if (predicateType == XPathResult.UNKNOWN) {
      resultNodeSet = new UnknownPredicateNodeSet(predicateEvaluator, nodeSet);  	
    }
    else {
      // Reached only by a type that is neither NUMBER nor UNKNOWN with a non-constant predicate,
      // so the flag passed here is always false.
      resultNodeSet = new DependentOtherPredicateNodeSet(predicateEvaluator, nodeSet, predicateConstant);  	
    }
    // The wrapper gets the same context the node-set expression was evaluated in.
    resultNodeSet.setContext(context);
    return (AbstractXPathResult) new XPathNodeSetResult(resultNodeSet);
  }
}
