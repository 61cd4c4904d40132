/*
 * Additive expression that reuses RelationalExpr's operator-list evaluation unchanged.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import java.util.List;

public class AdditiveExpr extends RelationalExpr {

    public AdditiveExpr(List<XPathOperatorEvaluator> operators) {
        super(operators);
    }
}
