/*
 * A concrete process graph node: the id and successor list are handed to GraphNodeImpl, and the
 * type is fixed at construction. The content may be set or replaced later. The shorter
 * constructors fill in defaults and delegate to the full one.
 */
package com.emc.documentum.xml.le.renderer.process.graph.impl;

import com.emc.documentum.xml.le.renderer.graph.GraphNode;
import com.emc.documentum.xml.le.renderer.graph.impl.GraphNodeImpl;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraphNode;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraphNodeContent;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

public class ProcessGraphNodeImpl extends GraphNodeImpl implements ProcessGraphNode {
    private ProcessGraphNodeContent content;
    private final int type;

    public ProcessGraphNodeImpl(String id, int type, ProcessGraphNodeContent content,
                                List<GraphNode> nextNodes) {
        super(id, nextNodes);
        this.type = type;
        this.content = content;
    }

    /**
     * Starts with a new empty successor list, so nodes built this way do not share one.
     */
    public ProcessGraphNodeImpl(String id, int type, ProcessGraphNodeContent content) {
        this(id, type, content, CollectionUtil.<GraphNode>list());
    }

    /**
     * Content stays null until setContent is called; the builder uses the three-argument form
     * instead.
     */
    public ProcessGraphNodeImpl(String id, int type) {
        this(id, type, null);
    }

    public ProcessGraphNodeContent getContent() {
        return content;
    }

    public void setContent(ProcessGraphNodeContent content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }
}
