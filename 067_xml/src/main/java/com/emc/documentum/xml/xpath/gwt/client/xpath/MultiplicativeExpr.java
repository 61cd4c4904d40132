package com.emc.documentum.xml.xpath.gwt.client.xpath;

import java.util.List;

/**
 * Evaluates an operand list exactly as RelationalExpr does; only the type name differs.
 */
public class MultiplicativeExpr extends RelationalExpr
{

    public MultiplicativeExpr(List<XPathOperatorEvaluator> operands)
    {
        super(operands);
    }

}
