/*
 * Holds one process step that cannot be replaced after construction. The builder wraps each step
 * in a new instance whenever it creates a node for that step.
 */
package com.emc.documentum.xml.le.renderer.process.graph.impl;

import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraphNodeContent;

public class ProcessGraphNodeContentImpl implements ProcessGraphNodeContent {
    private final Step step;

    public ProcessGraphNodeContentImpl(Step step) {
        this.step = step;
    }

    public Step getStep() {
        return step;
    }
}
