package com.emc.documentum.xml.le.renderer.process.renderables.impl;

import com.emc.documentum.xml.le.renderer.graph.GraphNode;
import com.emc.documentum.xml.le.renderer.primitives.PText;
import com.emc.documentum.xml.le.renderer.primitives.PTextChunk;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

public final class NextNodesConverter {
    
    private NextNodesConverter() {}

    /**
     * Converter, which creates a list with the text description of the steps, which can be
     * performed after the given node.
     * @param node The node, for which the list of next steps is requested.
     * @return A list with text elements, describing the steps, which can be entered from this
     *    node, or null, if there are no such steps.
     */
    public static List<PText> convertNextNodes(GraphNode node) {

        // A null or empty successor list returns null, not an empty list, so callers must test for
        // null.
        List<GraphNode> nextNodes = node.getNextNodes();
        if ((nextNodes == null) || nextNodes.isEmpty())
            return null;

        List<PText> result = CollectionUtil.list();
        
        // The prompt depends on the count: one successor gets the "Go to step" wording, several
        // ask the reader to select one.
        String infoMessage = (nextNodes.size() > 1)
                ? ProcessGraphRenderableOptions.PROMPT_SELECT_APPLICABLE_STEP
                : ProcessGraphRenderableOptions.PROMPT_GO_TO_STEP;
        
        // "Go to step" box
        PTextChunk pTextChunk = new PTextChunk(infoMessage,
                ProcessGraphRenderableOptions.DEFAULT_FONT);
        PText pStepReference = new PText(pTextChunk);
        
        boolean firstStep = true;
        
        // The comma is added before every ID except the first. For IDs A and B the line reads
        // "Select applicable step: A, B".
        for (GraphNode nextNode : nextNodes) {
            if (firstStep) {
                firstStep = false;
            } else {
                pStepReference.addTextChunk(new PTextChunk(",", ProcessGraphRenderableOptions.DEFAULT_FONT));
            }

            String nextNodeID = nextNode.getId();
            
            pStepReference.addTextChunk(new PTextChunk(" ", ProcessGraphRenderableOptions.DEFAULT_FONT));
            pStepReference.addTextChunk(new PTextChunk(nextNodeID, ProcessGraphRenderableOptions.DEFAULT_FONT));
        }

        // All IDs share one text element, so a non-null result always holds exactly one entry.
        result.add(pStepReference);
        
        return result;
    }
}
