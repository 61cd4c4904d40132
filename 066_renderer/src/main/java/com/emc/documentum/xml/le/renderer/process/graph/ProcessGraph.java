/*
 * A graph that also carries the process definition it was built from.
 */
package com.emc.documentum.xml.le.renderer.process.graph;

import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.renderer.graph.Graph;

public interface ProcessGraph extends Graph {
    ProcessDefinition getProcessDefinition();
}
