/*
 * A graph node tagged with one of the integer type constants below, whose content wraps a process
 * step.
 */
package com.emc.documentum.xml.le.renderer.process.graph;

import com.emc.documentum.xml.le.renderer.graph.GraphNode;

public interface ProcessGraphNode extends GraphNode {
    int NODE_INITIAL = 0;
    int NODE_TERMINAL = 1;
    int NODE_NORMAL = 2;
    int NODE_IF = 3;
    int NODE_ALTERNATIVE = 4;
    int NODE_DIALOG = 5;

    int getType();
    
    ProcessGraphNodeContent getContent();
}
