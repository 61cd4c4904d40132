/*
 * Evaluates a filter step. The node-set expression is evaluated against the current context and
 * then wrapped in one predicate node set, chosen by the predicate's static result type and whether
 * it is constant. The wrapper gets the same context and is returned as a node-set result, so the
 * filtering itself is done by the chosen node set class.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

public class Predicate extends XPathEvaluator
{
    private final boolean constant;
    private final short type;
    private final XPathEvaluator predicateExpr;
    private final XPathEvaluator nodeSetExpr;

    public Predicate(XPathEvaluator predicateExpr, XPathEvaluator nodeSetExpr, short type, boolean constant)
    {
        this.predicateExpr = predicateExpr;
        this.nodeSetExpr = nodeSetExpr;
        this.type = type;
        this.constant = constant;
    }

    @Override
    public AbstractXPathResult go()
    {
        NodeSetImpl predicateResult;
        nodeSetExpr.setContext(context);
        predicateResult = nodeSetExpr.go().getNodeSetValue();

        // result type 4: number, 5: unknown
        NodeSetImpl predicate;
        // Branches are tested in order, so a constant predicate of unknown type takes the
        // ConstantOther branch. Only a non-constant unknown type reaches UnknownPredicateNodeSet,
        // and every other non-constant, non-number type falls through to DependentOther.
        if (type == XPathResult.NUMBER && constant)
        {
            predicate = new ConstantNumberPredicateNodeSet(predicateExpr, predicateResult);
        }
        else if (type == XPathResult.NUMBER && !constant)
        {
            predicate = new DependentNumberPredicateNodeSet(predicateExpr, predicateResult);
        }
        else if (type != XPathResult.NUMBER && constant)
        {
            predicate = new ConstantOtherPredicateNodeSet(predicateExpr, predicateResult, constant);
        }
        else if (type == XPathResult.UNKNOWN)
        {
            predicate = new UnknownPredicateNodeSet(predicateExpr, predicateResult);
        }
        else
        {
            predicate = new DependentOtherPredicateNodeSet(predicateExpr, predicateResult, constant);
        }

        predicate.setContext(context);
        return new XPathNodeSetResult(predicate);
    }
}
