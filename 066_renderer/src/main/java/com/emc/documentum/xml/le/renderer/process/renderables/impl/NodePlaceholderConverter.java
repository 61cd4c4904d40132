package com.emc.documentum.xml.le.renderer.process.renderables.impl;

import com.emc.documentum.xml.le.renderer.graph.GraphNode;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.primitives.PTextChunk;

public final class NodePlaceholderConverter {
    
    private NodePlaceholderConverter() {}

    /**
     * Converter, which returns the visual representation of a node placeholder
     * @param nodePlaceholder  The placeholder for a node
     * @return A view of the placeholder
     */
    public static PText convertNodePlaceholder(GraphNode nodePlaceholder) {
        String nextNodeID = nodePlaceholder.getId();
        // The prompt and the ID are joined by a single space, e.g. "Go to step 7" for ID 7, in the
        // italic placeholder font.
        PTextChunk pTextChunk = new PTextChunk(ProcessGraphRenderableOptions.PROMPT_GO_TO_STEP + " " + nextNodeID,
                ProcessGraphRenderableOptions.PLACEHOLDER_FONT);
        return new PText(pTextChunk);
    }

}
