/*
 * The payload of a node: the process step that the node represents.
 */
package com.emc.documentum.xml.le.renderer.process.graph;

import com.emc.documentum.xml.le.engine.process.model.step.Step;

public interface ProcessGraphNodeContent {
    Step getStep();
}
