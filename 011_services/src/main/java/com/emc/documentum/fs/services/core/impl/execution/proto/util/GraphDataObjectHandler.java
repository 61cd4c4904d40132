/*
 * Applies an action to each graph node's DataObject and records the outputs so later nodes can
 * point at them. executeAction builds the action's input with filterData, which keeps only
 * relationships to neighbours already resolved through high-priority edges and fills their targets
 * from those neighbours. Outputs are stored in results keyed by the node's input object, and
 * getResult reads the entry for the root given to the constructor or setInputObject. A node whose
 * input object already has an output is run again as a patch carrying only the earlier output's
 * identity and the relationships now resolvable.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.util;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectRelationship;
import com.emc.documentum.fs.datamodel.core.ReferenceRelationship;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.graph.GraphNode;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.graph.GraphRelation;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.graph.IGraphInputObjectHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of IGraphInputObjectHandler that handles the processing of DataObjects based on a Graph Data structure.
 */
public class GraphDataObjectHandler<E extends Exception> implements IGraphInputObjectHandler<DataObject, Relationship, E> {
    /**
     * Both fields can be replaced through the setters; a new action affects only later
     * executeAction calls.
     */
    IServiceAction<DataObject, DataObject, E> m_action;
    DataObject m_dataObject;

    /**
     * @param action the action executed for each node
     * @param dataObject the root input object
     */
    public GraphDataObjectHandler(IServiceAction<DataObject, DataObject, E> action, DataObject dataObject) {
        m_action = action;
        m_dataObject = dataObject;
    }

    /**
     * @see com.emc.documentum.fs.services.core.impl.execution.proto.util.graph.IGraphInputObjectHandler#setAction(com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction)
     */
    @Override
    public void setAction(IServiceAction<DataObject, DataObject, E> iServiceAction) {  
        m_action = iServiceAction;
    }

    /**
     * @see com.emc.documentum.fs.services.core.impl.execution.proto.util.graph.IGraphInputObjectHandler#setInputObject(java.lang.Object)
     */
    @Override
    public void setInputObject(DataObject dataObject) {  
        m_dataObject = dataObject;
    }

    /**
     * @see com.emc.documentum.fs.services.core.impl.execution.proto.util.graph.IGraphInputObjectHandler#executeAction(com.emc.documentum.fs.services.core.impl.execution.proto.util.graph.GraphNode)
     */
    @Override
    public DataObject executeAction(GraphNode<DataObject, Relationship> graphNode) throws E {
        DataObject input = graphNode.getData();

        // A hit means an equal input object was already executed, so this run becomes a patch.
        DataObject processedObject = results.get(input);
        DataObject output;
        if (processedObject == null) {
            output = m_action.execute(filterData(graphNode, false));
        } else {
          DataObject dataObject = filterData(graphNode, true);
          // The patch targets the object produced by the first run by taking over its identity.
          dataObject.setIdentity(processedObject.getIdentity());
          output = m_action.execute(dataObject);
        }        
        // Overwrites any earlier output for this input, so later lookups and getResult see the
        // latest one.
        results.put(input, output);
        return output;
    }

    /**
     * Builds a new DataObject from the data of the input node. For a patched node only the
     * identity is copied. Only the resolved nodes from the high priority relationships are included.
     *
     * @param graphNode the input node
     * @return the filtered data
     */
    private DataObject filterData(GraphNode<DataObject, Relationship> graphNode, boolean patchedNode) {
        DataObject inputObject = graphNode.getData();

        // A fresh object, so the graph node's own DataObject is never handed to the action.
        DataObject dataObject = new DataObject(inputObject.getIdentity());
        if (!patchedNode) {
            dataObject.setType(inputObject.getType());
            dataObject.setAspects(inputObject.getAspects());
            dataObject.setProperties(inputObject.getProperties());
            dataObject.setPermissions(inputObject.getPermissions());
            dataObject.setContents(inputObject.getContents());
            // Starts empty so that only relationships to resolved neighbours are sent for a full
            // node.
            dataObject.setRelationships(new ArrayList<Relationship>());
            dataObject.setTransientId(inputObject.getTransientId());            
        } 

        for (GraphNode<DataObject, Relationship> node : graphNode.getHighPriorityNodes().keySet()) {
            // Unresolved neighbours are skipped, and their relationship is left out of this call.
            if (node.isResolved()) {
                // The edge's own relationship instance is retargeted in place: a reference gets
                // the neighbour's input identity, and an object relationship gets the neighbour's
                // recorded output.
                Relationship relationship = (Relationship) ((GraphRelation) graphNode.getHighPriorityNodes().get(node))
                        .getRelationData();
                if (relationship instanceof ReferenceRelationship) {
                    ((ReferenceRelationship) relationship).setTarget(node.getData().getIdentity());
                } else if (relationship instanceof ObjectRelationship) {
                    ((ObjectRelationship) relationship).setTarget(results.get(node.getData()));
                }
                dataObject.getRelationships().add(relationship);
            }
        }
        return dataObject;
    }

    /**
     * @see com.emc.documentum.fs.services.core.impl.execution.proto.util.graph.IGraphInputObjectHandler#getResult()
     */
    @Override
    public DataObject getResult() {
        // Null until the root object itself has been executed.
        return results.get(m_dataObject);
    }

    /**
     * Lookups depend on DataObject equality of the input objects used as keys.
     */
    Map<DataObject, DataObject> results = new HashMap<DataObject, DataObject>();

}
