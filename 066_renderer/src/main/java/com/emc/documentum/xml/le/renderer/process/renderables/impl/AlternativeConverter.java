/*
 * Renders an alternative step as a fixed bold caption; the step's own content is not read, so
 * every AltStep yields the same one-chunk text.
 */
package com.emc.documentum.xml.le.renderer.process.renderables.impl;

import com.emc.documentum.xml.le.engine.process.model.step.AltStep;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.primitives.PTextChunk;

/**
 * <code>AlternativeConverter</code> converts AltSteps.
 */

public final class AlternativeConverter {

    private AlternativeConverter() {
    }

    public static PText convertAltStep(AltStep altStep) {
        PTextChunk tc = new PTextChunk("ALTERNATIVE", ProcessGraphRenderableOptions.DEFAULT_BOLD_FONT);
        return new PText(tc);
    }

}
