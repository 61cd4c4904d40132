/*
 * Runs an action over a whole DataObject tree. The tree is turned into a relationship graph, and a
 * GraphProcessor visits it with a GraphDataObjectHandler that applies the action node by node. The
 * action's output for the root object is returned.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.util;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.graph.Graph;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.graph.GraphProcessor;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.graph.IGraphInputObjectHandler;

/**
 * Executes the action for each DataObject of the object tree rooted at the parameter,
 * processing the tree as a graph.
 */
public class ParentToChildRecursion<E extends Exception> implements IServiceAction<DataObject, DataObject, E> {

    public ParentToChildRecursion(IServiceAction<DataObject, DataObject, E> action) {
        super();
        this.action = action;
    }

    /**
     * @see IServiceAction# execute(java.lang.Object)
     */
    @Override
    public DataObject execute(DataObject parameter) throws E {
        IGraphInputObjectHandler<DataObject, Relationship, E> handler = new GraphDataObjectHandler<E>(action, parameter);
        // Walking errors, such as a relationship missing its name or target role, surface here as
        // an IllegalArgumentException before the action runs on any node.
        Graph<DataObject, Relationship> graph = GraphBuilder.getInstance().buildFromObjectTree(parameter);
        GraphProcessor<DataObject, Relationship, E> processor = new GraphProcessor<DataObject, Relationship, E>(graph);
        processor.processGraph(handler);
        // The handler looks the result up by the parameter itself, so this is the output recorded
        // for the root node.
        return handler.getResult();
    }

    private final IServiceAction<DataObject, DataObject, E> action;
}
