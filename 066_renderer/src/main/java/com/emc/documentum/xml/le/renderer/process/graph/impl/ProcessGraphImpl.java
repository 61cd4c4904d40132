/*
 * A GraphImpl that also keeps the process definition it was built from. The builder creates one
 * per build and fills it through the Graph methods.
 */
package com.emc.documentum.xml.le.renderer.process.graph.impl;

import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.renderer.graph.impl.GraphImpl;
import com.emc.documentum.xml.le.renderer.process.graph.ProcessGraph;

public class ProcessGraphImpl extends GraphImpl implements ProcessGraph {
    private final ProcessDefinition processDefinition;

    public ProcessGraphImpl(ProcessDefinition processDefinition) {
        this.processDefinition = processDefinition;
    }

    public ProcessDefinition getProcessDefinition() {
        return processDefinition;
    }
}
