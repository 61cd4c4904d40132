/*
 * Walks a DataObject graph from one root by following ObjectRelationship targets, to rewrite
 * repository names, to deep-clone, or to build a Graph. Visited objects are tracked in
 * m_processedNodes for location override and graph building and in m_clonedNodes for cloning, both
 * keyed by DataObject equality, which ends recursion on cycles. This state lives as long as the
 * walker and is never cleared, so one instance serves one operation: after
 * overrideLocationRecursively, toGraph finds the root already processed and returns a graph of
 * only the root, and a second cloneRecursively returns the first clone.
 */
package com.emc.documentum.fs.services.impl;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectLocation;
import com.emc.documentum.fs.datamodel.core.ObjectRelationship;
import com.emc.documentum.fs.datamodel.core.ReferenceRelationship;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.datamodel.core.properties.BooleanProperty;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.services.impl.graph.Graph;
import com.emc.documentum.fs.services.impl.graph.GraphNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeepDataObjectWalker {
    private final DataObject m_dataObject;

    public DeepDataObjectWalker(DataObject dataObject) {
        m_dataObject = dataObject;
    }

    public void overrideLocationRecursively(ObjectLocation newLocation) {
        overrideLocationRecursively(m_dataObject, newLocation);
    }

    public DataObject cloneRecursively() {
        return cloneRecursively(m_dataObject);
    }

    public Graph<DataObject, Relationship> toGraph() {
        Graph<DataObject, Relationship> result = new Graph<DataObject, Relationship>();
        // The root node is added first; each related object then becomes a child node under the
        // node of the object that refers to it.
        processGrahpNode(result.addNode(m_dataObject), m_dataObject);
        return result;
    }

    /**
     * An object already visited yields its existing clone, without cloning it again. This ends recursion
     * on cycles and shared targets.
     */
    private DataObject cloneRecursively(DataObject object) {
        DataObject existingClone = m_clonedNodes.get(object);
        if (existingClone != null) {
            return existingClone;
        }

        DataObject result = DataObjectUtil.shallowClone(object);
        m_clonedNodes.put(object, result);

        // The relations are copied before the clone's list is cleared, because the loop rebuilds
        // that list with cloned relations.
        List<Relationship> relations = new ArrayList<Relationship>(result.getRelationships());
        result.getRelationships().clear();

        for (Relationship relation : relations) {
            // A reference relationship is cloned on its own, with no recursion into a target.
            if (relation instanceof ReferenceRelationship) {
                ReferenceRelationship clonedRelation = RelationUtil.getInstance()
                        .clone((ReferenceRelationship) relation);
                result.getRelationships().add(clonedRelation);
            } else if (relation instanceof ObjectRelationship) {
                ObjectRelationship objectRelation = (ObjectRelationship) relation;
                // The clone was registered before this loop, so a cycle back to an object already
                // in progress returns its clone and the cloned graph keeps the same cycle.
                DataObject clonedRelationDataObject = cloneRecursively(objectRelation.getTarget());
                ObjectRelationship clonedRelation = RelationUtil.getInstance().clone(objectRelation);
                clonedRelation.setTarget(clonedRelationDataObject);
                result.getRelationships().add(clonedRelation);
            }
        }

        return result;
    }

    private void overrideLocationRecursively(DataObject object, ObjectLocation newLocation) {
        if (m_processedNodes.contains(object)) {
            return;
        }
        m_processedNodes.add(object);
        // Only the repository name is taken from the location; every reached object needs a
        // non-null identity.
        object.getIdentity().setRepositoryName(newLocation.getObjectIdentity().getRepositoryName());

        for (Relationship relation : object.getRelationships()) {
            if (relation instanceof ObjectRelationship) {
                // ReferenceRelationship targets are not followed and keep their repository names.
                overrideLocationRecursively(((ObjectRelationship) relation).getTarget(), newLocation);
            }
        }
    }

    private void processGrahpNode(GraphNode<DataObject, Relationship> node, DataObject object) {
        boolean isProcessedNode = false;

        for (DataObject obj : m_processedNodes) {
            if (obj.equals(object)) {
                isProcessedNode = true;
                break;
            }
        }

        // An object equal to one already processed still gets its own graph node from the caller,
        // but its relations are not expanded again.
        if (isProcessedNode) {
            return;
        }

        m_processedNodes.add(object);
        processNodeRelations(node, object);
    }

    private void processNodeRelations(GraphNode<DataObject, Relationship> node, DataObject dataObject) {
        List<Relationship> relations = dataObject.getRelationships();

        for (Relationship relationship : relations) {
            DataObject targetDataObject = null;

            if (relationship instanceof ObjectRelationship) {
                targetDataObject = ((ObjectRelationship) relationship).getTarget();

            } else if (relationship instanceof ReferenceRelationship) {
                // A new DataObject is built from the reference target and tagged with the
                // transient boolean property is_created_from_reference_relation set to true.
                targetDataObject = new DataObject(((ReferenceRelationship) relationship).getTarget());
                Property referenceProperty = new BooleanProperty("is_created_from_reference_relation", true);
                referenceProperty.setTransient(true);
                targetDataObject.getProperties().set(new Property[]{referenceProperty});
            }

            // Relations whose target role is "parent" become high-priority children and all others
            // low-priority; both are then expanded the same way.
            if ("parent".equals(relationship.getTargetRole())) {
                GraphNode<DataObject, Relationship> newNode = node.addHighPriorityNode(targetDataObject, relationship);
                processGrahpNode(newNode, targetDataObject);
            } else {
                GraphNode<DataObject, Relationship> newNode = node.addLowPriorityNode(targetDataObject, relationship);
                processGrahpNode(newNode, targetDataObject);
            }
        }
    }

    /**
     * Shared by overrideLocationRecursively and toGraph.
     */
    private final Set<DataObject> m_processedNodes = new HashSet<DataObject>();

    /**
     * Maps each original object to its clone; the entry is made before that object's relations are
     * cloned.
     */
    private final Map<DataObject, DataObject> m_clonedNodes = new HashMap<DataObject, DataObject>();
}
