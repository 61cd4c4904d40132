package com.emc.documentum.fs.services.impl.graph;

import com.emc.documentum.fs.rt.impl.walker.NodeHandler;

/**
 * This takes the runtime NodeHandler, not the INodeHandler that GraphProcessor uses.
 */
public interface GraphWalker {

    /**
     * Walks the graph represented by this instance notifying the passed node
     * handle of the nodes encountered
     * 
     * @param nodeHandler
     *            - node handle to be notified about the nodes encountered
     */
    void walk(NodeHandler nodeHandler);

}
