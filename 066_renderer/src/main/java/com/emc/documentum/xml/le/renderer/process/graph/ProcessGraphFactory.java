/*
 * Entry point for turning a process definition into a ProcessGraph. The constructor is private, so
 * newInstance returns an anonymous subclass.
 */
package com.emc.documentum.xml.le.renderer.process.graph;

import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.renderer.process.graph.impl.ProcessGraphFactoryImpl;

public abstract class ProcessGraphFactory {
    private ProcessGraphFactory() {
    }

    public static ProcessGraphFactory newInstance() {
        return new ProcessGraphFactory() {
        };
    }

    public ProcessGraph newProcessGraph(ProcessDefinition processDefinition) {
        // A new builder for each call, because the builder keeps id counters and a step-to-node
        // map while it works.
        ProcessGraphFactoryImpl factoryImpl = new ProcessGraphFactoryImpl();
        return factoryImpl.buildProcessGraph(processDefinition);
    }
}
