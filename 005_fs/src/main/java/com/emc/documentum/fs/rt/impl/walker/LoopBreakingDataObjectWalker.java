/*
 * Walks a graph of DataObjects from one root depth-first, passing each distinct object to the
 * handler exactly once. From each object it follows ObjectRelationship targets whose role is
 * "parent", then those whose role is "child". A visited set, compared by equals/hashCode, stops
 * cycles. The set is never cleared, so calling walkTree a second time on the same instance finds
 * the root already visited and handles nothing.
 */
package com.emc.documentum.fs.rt.impl.walker;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectRelationship;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.rt.ServiceInvocationException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoopBreakingDataObjectWalker implements TreeWalker {

	private final DataObject m_dataObject;
	private final NodeHandler m_handler;
	
	/**
	 * Objects already handled during this walker's lifetime; this set is what breaks loops.
	 */
	private final Set<DataObject> m_processedNodes = new HashSet<DataObject>();
	
	public LoopBreakingDataObjectWalker(DataObject dataObject, NodeHandler handler) {
		super();
		m_dataObject = dataObject;
		m_handler = handler;
	}

	@Override
	public void walkTree() throws ServiceInvocationException {
		process(m_dataObject);
	}
	
	private void process(DataObject dataObject) throws ServiceInvocationException {
		// Skips null targets and revisits, e.g. A has child B and B has parent A: from B, the walk
		// returns at A instead of recursing forever.
		if (dataObject == null || m_processedNodes.contains(dataObject))
            return;

        // Marked before handling and recursing, so any cycle leading back to this object stops
        // here.
        m_processedNodes.add(dataObject);

        m_handler.handle(dataObject);

		// All parent branches are walked fully before any child branch.
		for (ObjectRelationship relation : getParentObjectRelations(dataObject)) {
			process(relation.getTarget());
		}
		
		for (ObjectRelationship relation : getChildObjectRelations(dataObject)) {
			process(relation.getTarget());
		}
	}

	private List<ObjectRelationship> getParentObjectRelations(DataObject dataObject) {
		List<ObjectRelationship> parentRelations = new ArrayList<ObjectRelationship>();

		for (Relationship relationship : dataObject.getRelationships()) {
			// Role must equal "parent" exactly; relationships that are not ObjectRelationship are
			// skipped because only those expose a target object.
			if ("parent".equals(relationship.getTargetRole()) && relationship instanceof ObjectRelationship) {
				parentRelations.add((ObjectRelationship) relationship);
			}
		}
		
		return parentRelations;
	}

	private List<ObjectRelationship> getChildObjectRelations(DataObject dataObject) {
		List<ObjectRelationship> childRelations = new ArrayList<ObjectRelationship>();

		for (Relationship relationship : dataObject.getRelationships()) {
			if ("child".equals(relationship.getTargetRole()) && relationship instanceof ObjectRelationship) {
				childRelations.add((ObjectRelationship) relationship);
			}
		}
		
		return childRelations;
	}

}
