/*
 * Renders assertions as "variable := expression" text, delegating the variable to
 * VariableConverter and the expression to ExpressionConverter, both appending to the same PText.
 * The single form can start a fresh PText or extend the caller's; the list form makes one separate
 * PText per assertion, in input order.
 */
package com.emc.documentum.xml.le.renderer.process.renderables.impl;

import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.primitives.PTextChunk;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

/**
 * <code>AssertionConverter</code> converts assertions.
 */

public final class AssertionConverter {

    private AssertionConverter() {
    }

    public static PText convertAssertion(Assertion assertion) {
        PText pText = new PText();
        return convertAssertion(assertion, pText);
    }

    public static PText convertAssertion(Assertion assertion, PText pText) {
        VariableRef vRef = assertion.getVariableRef();
        Expression expr = assertion.getExpression();

        VariableConverter.convertVariable(vRef, pText);

        // Appended after the variable and before the expression, so the order of these three
        // appends fixes the reading order.
        PTextChunk tc = new PTextChunk(" := ", ProcessGraphRenderableOptions.EXPR_FONT);
        pText.addTextChunk(tc);

        ExpressionConverter.convertExpression(expr, pText);

        return pText;
    }

    /**
     * An empty input list gives an empty result; a null list throws in the for-each loop.
     */
    public static List<PText> convertAssertions(List<Assertion> assertions) {
        List<PText> ret = CollectionUtil.list();
        for (Assertion ass : assertions) {
            PText pText = convertAssertion(ass);
            ret.add(pText);
        }
        return ret;
    }
}
