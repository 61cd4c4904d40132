/*
 * Turns an applicability into text: a fixed "Applic: " label followed by its expression, rendered
 * through ExpressionConverter. The one-argument form starts a fresh PText; the two-argument form
 * appends to the caller's text and returns that same object.
 */
package com.emc.documentum.xml.le.renderer.process.renderables.impl;

import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.primitives.PTextChunk;

/**
 * <code>ApplicabilityConverter</code> converts applicabilities.
 */

public final class ApplicabilityConverter {

    private ApplicabilityConverter() {
    }

    public static PText convertApplicability(Applicability applicability) {
        PText pText = new PText();
        return convertApplicability(applicability, pText);
    }

    public static PText convertApplicability(Applicability applicability, PText pText) {
        pText.addTextChunk(new PTextChunk("Applic: ", ProcessGraphRenderableOptions.APPLICABILITY_FONT));
        ExpressionConverter.convertExpression(applicability.getExpression(), pText);
        return pText;
    }

}
