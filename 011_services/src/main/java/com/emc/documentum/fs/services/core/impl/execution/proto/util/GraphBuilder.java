package com.emc.documentum.fs.services.core.impl.execution.proto.util;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.graph.Graph;

/**
 * Build a graph from an object tree.
 */
public class GraphBuilder {

    private static final GraphBuilder INSTANCE = new GraphBuilder();

    public static GraphBuilder getInstance() {
        return INSTANCE;
    }


    public Graph<DataObject, Relationship> buildFromObjectTree(DataObject dataObject) {
        Graph<DataObject, Relationship> graph = null;
        try {
            // A CoreServiceException from walking, such as a relationship without name or role, is
            // rethrown unchecked instead of returning a graph.
            graph = new DataObjectWalker(dataObject).toGraph();
        } catch (CoreServiceException e) {
            throw new IllegalArgumentException(e);
        }
        return graph;

    }

    private GraphBuilder() {
    }
}
