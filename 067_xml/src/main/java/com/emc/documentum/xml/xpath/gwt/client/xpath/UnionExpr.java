/*
 * Each go builds a fresh Union over the same branch evaluators, bound to the current context, so
 * branches are evaluated only when iterated.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import java.util.List;

public class UnionExpr extends XPathEvaluator {

    private final List<XPathEvaluator> evaluators;

    public UnionExpr(List<XPathEvaluator> evaluators) {
        this.evaluators = evaluators;
    }

    @Override
    public AbstractXPathResult go() {
        NodeSetImpl set = new Union(evaluators);
        set.setContext(context);
        return new XPathNodeSetResult(set);
    }
}
