/*
 * Evaluates a filter expression to a node set, then wraps it with the location path in a
 * FilteredNodeSet that carries this evaluator's context.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

public class Filter extends XPathEvaluator {
    private XPathEvaluator expr;
    private NodeSetImpl locationPath;

    public Filter(XPathEvaluator expression, NodeSetImpl path) {
        this.expr = expression;
        locationPath = path;
    }
    /**
     * @see com.emc.documentum.xml.xpath.impl.xpath.XPathEvaluator#go()
     */
    public AbstractXPathResult go() {
       expr.setContext(context);
       // The expression gets the context before go, and its result is read as a node set whatever
       // its kind.
       NodeSetImpl nodeSet = expr.go().getNodeSetValue();
       FilteredNodeSet filteredNodeSet = new FilteredNodeSet(nodeSet, locationPath);
       filteredNodeSet.setContext(context);
       return new XPathNodeSetResult(filteredNodeSet);
    }

}
