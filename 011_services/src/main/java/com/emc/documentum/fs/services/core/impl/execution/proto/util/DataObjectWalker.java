/*
 * Turns a DataObject and everything reachable through its relationships into a Graph by a
 * depth-first walk. Each relationship becomes a graph node for its target: the nested DataObject
 * of an ObjectRelationship, or a new DataObject built from the identity held by a
 * ReferenceRelationship. The edge carries the original relationship when it is high priority,
 * otherwise a copy with the target role flipped that points back at the source object.
 * m_processedNodes is shared across the whole walk, so each object's relationships are expanded
 * once and cycles stop.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.util;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectRelationship;
import com.emc.documentum.fs.datamodel.core.ReferenceRelationship;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.InputValidationException;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.graph.Graph;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.graph.GraphNode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Visits all nodes in a data hierarchy and exposes the hierarchy as a related graph.
 */
public class DataObjectWalker {

    /**
     * @param dataObject the root of the data hierarchy
     */
    public DataObjectWalker(DataObject dataObject) {
        m_dataObject = dataObject;
    }

    public Graph<DataObject, Relationship> toGraph() throws CoreServiceException {
        Graph<DataObject, Relationship> result = new Graph<DataObject, Relationship>();
        processGrahpNode(result.addNode(m_dataObject), m_dataObject);
        return result;
    }

    /**
     * Returns without expanding when an equal object was already expanded; the node the caller
     * just added for it is left unexpanded.
     */
    private void processGrahpNode(GraphNode<DataObject, Relationship> graphNode, DataObject dataObject) throws CoreServiceException {
        for (DataObject obj : m_processedNodes) {
            if (obj.equals(dataObject)) {
                return;
            }
        }
        m_processedNodes.add(dataObject);
        processNodeRelations(graphNode, dataObject);
    }

    private void processNodeRelations(GraphNode<DataObject, Relationship> graphNode, DataObject dataObject) throws CoreServiceException {
        List<Relationship> relations = dataObject.getRelationships();
        for (Relationship relationship : relations) {
            // Fails before this relationship touches the graph when name or target role is
            // missing, which also keeps null roles away from switchTargetRole and the priority
            // checks.
            checkRelationshipInputs(relationship);

            DataObject targetDataObject = null;
            Relationship lowNodeRelation = null;

            if (relationship instanceof ObjectRelationship) {
                targetDataObject = ((ObjectRelationship) relationship).getTarget();
                // Reversed copy with the same name, intent and properties, but targeting the
                // source object with its role flipped, so it describes the link as seen from the
                // target.
                ObjectRelationship modRelation = new ObjectRelationship();
                modRelation.setTarget(dataObject);
                modRelation.setIntentModifier(relationship.getIntentModifier());
                modRelation.setName(relationship.getName());
                modRelation.setRelationshipProperties(relationship.getRelationshipProperties());
                modRelation.setTargetRole(switchTargetRole(relationship.getTargetRole()));
                lowNodeRelation = modRelation;
            } else if (relationship instanceof ReferenceRelationship) {
                // The referenced object is known only by identity, so a new DataObject is built
                // from that identity to stand as the graph node.
                targetDataObject = new DataObject(((ReferenceRelationship) relationship).getTarget());
                ReferenceRelationship modRelation = new ReferenceRelationship();
                modRelation.setTarget(((ReferenceRelationship) relationship).getTarget());
                modRelation.setIntentModifier(relationship.getIntentModifier());
                modRelation.setName(relationship.getName());
                modRelation.setRelationshipProperties(relationship.getRelationshipProperties());
                modRelation.setTargetRole(switchTargetRole(relationship.getTargetRole()));
                lowNodeRelation = modRelation;
            }

            // High-priority edges keep the original relationship; low-priority ones use the
            // reversed copy built above.
            boolean highPriorityNode = isNodePriorityHigh(relationship, dataObject);
            // The last argument comes from shouldExecuteAction: for example, a high-priority
            // ReferenceRelationship passes false, and every ObjectRelationship passes true.
            GraphNode<DataObject, Relationship> newNode = graphNode.addNode(targetDataObject,
                highPriorityNode ? relationship : lowNodeRelation, highPriorityNode, shouldExecuteAction(relationship, highPriorityNode));

            // Recursion depth is bounded by the number of distinct objects, because already
            // expanded ones return at once.
            processGrahpNode(newNode, targetDataObject);
            
        }
    }

    /**
     * Only "child" maps to "parent"; every other role, including "parent" itself, maps to "child".
     */
    private String switchTargetRole(String targetRole) {
        if (targetRole.equals("child")) {
            return "parent";
        } else {
            return "child";
        }
    }


    /**
     * False only for a high-priority relationship that is not an ObjectRelationship; e.g. a
     * "folder" reference gives false, a "virtual_document" reference with role "parent" (low
     * priority) gives true.
     */
    private boolean shouldExecuteAction(Relationship relationship, boolean highPriorityNode) {
        if (!(relationship instanceof ObjectRelationship)) {
            if (highPriorityNode) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }


    /**
     * Returns TRUE if current relation is priority relation that must be set before platform
     * operations (e.g. save)
     *
     * @param relationship  Relation to check
     * @param dataObject  DataObject to be save
     * @return TRUE if relation is priority, false otherwise
     */
    private boolean isNodePriorityHigh(Relationship relationship, DataObject dataObject) {
        //for virtual documents only the relationship with the child target role is high priority
        if (!"virtual_document".equals(relationship.getName())) {
            // Outside virtual documents, every ReferenceRelationship is high priority, and any
            // other relationship only when its target role is "parent"; e.g. a "folder"
            // ObjectRelationship with role "child" is low.
            if (relationship instanceof ReferenceRelationship || "parent".equals(relationship.getTargetRole())) {
                return true;
            }
        } else {
            // For "virtual_document" the relationship type does not matter: role "child" is high,
            // any other role low.
            return "child".equals(relationship.getTargetRole());
        }
        return false;
    }


    /**
     * Null and empty values are both rejected, each with an InputValidationException keyed by the
     * missing field.
     */
    private void checkRelationshipInputs(Relationship relation) throws CoreServiceException {
        if (relation.getName() == null || relation.getName().length() == 0) {
            throw new InputValidationException("E_RELATION_NAME_SHOULD_BE_SPECIFIED", relation.getName());
        }
        if (relation.getTargetRole() == null || relation.getTargetRole().length() == 0) {
            throw new InputValidationException("E_RELATION_TARGET_ROLE_SHOULD_BE_SPECIFIED", relation.getTargetRole(), relation.getName());
        }
    }


    private DataObject m_dataObject;
    /**
     * Objects whose relationships have already been expanded, compared by equals; kept for the
     * life of this walker.
     */
    private final Set<DataObject> m_processedNodes = new HashSet<DataObject>();
}
