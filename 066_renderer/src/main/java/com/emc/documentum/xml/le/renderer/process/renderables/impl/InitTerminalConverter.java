/*
 * Produces fixed bold labels: "INIT" for the initial step and "END" for the terminal step of a
 * process graph.
 */
package com.emc.documentum.xml.le.renderer.process.renderables.impl;

import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.primitives.PTextChunk;

public final class InitTerminalConverter {

    private InitTerminalConverter() {}


    /**
     * The step argument is not read, so every initial step gets the same single-chunk label.
     */
    public static PText convertInitStep(Step initStep) {
        PTextChunk pTextChunk = new PTextChunk("INIT", ProcessGraphRenderableOptions.DEFAULT_BOLD_FONT);
        return new PText(pTextChunk);
    }

    
    public static PText convertTerminalStep(Step terminalStep) {
        PTextChunk pTextChunk = new PTextChunk("END", ProcessGraphRenderableOptions.DEFAULT_BOLD_FONT);
        return new PText(pTextChunk);
    }

}
