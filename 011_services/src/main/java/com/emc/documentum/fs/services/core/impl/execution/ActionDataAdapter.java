/*
 * Adapts one input DataObject and its parent relationships to IActionData. Constructors take a
 * bare identity, a DataObject with a ready list of relationships, or a graph node whose
 * high-priority neighbours are turned into relationships. With the identity-only and
 * DataObject-only constructors, getRelations returns null.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectRelationship;
import com.emc.documentum.fs.datamodel.core.ReferenceRelationship;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.graph.GraphNode;
import com.emc.documentum.fs.services.impl.graph.GraphRelation;
import com.emc.documentum.fs.services.impl.graph.RelationMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;

class ActionDataAdapter implements IActionData
{
	private DataObject inputDataObject;
	private List<Relationship> m_parents;
	
	public ActionDataAdapter(ObjectIdentity target)
	{
		setInputDataObject(new DataObject(target));
	}
	
	public ActionDataAdapter(DataObject dataObject, List<Relationship> m_parents)
	{
		setInputDataObject(dataObject);
		setParents(m_parents);
	}
	
	public ActionDataAdapter(GraphNode<DataObject, Relationship> node) throws CoreServiceException
	{
		setInputDataObject(node.getData());
		setParents(node.getHighPriorityNodesMap());
	}
	
	public ActionDataAdapter(DataObject dataObject)
	{
		setInputDataObject(dataObject);
	}

	@Override
	public DataObject getDataObject()
	{
		return inputDataObject;
	}
	
	public void setInputDataObject(DataObject inputDataObject) 
	{
		this.inputDataObject = inputDataObject;
	}
	
	@Override
	public List<Relationship> getRelations()
	{
		return m_parents;
	}
	
	@Override
	public boolean isExplicitReference()
	{
		// Any value that BooleanUtils.toBoolean accepts as true, such as "true" or "yes", marks
		// the object as created from a reference relation; an absent property gives false.
		final Property referencePropety = inputDataObject.getProperties().get("is_created_from_reference_relation");
		if ( referencePropety != null && BooleanUtils.toBoolean(referencePropety.getValueAsString()))
		{
			return true;
		}
		
		return false;	
	}
	
	private void setParents(List<Relationship> relations)
	{
		// Copies the list, so later changes by the caller do not reach this adapter.
		this.m_parents = new ArrayList<Relationship>(relations);
	}
	
	private void setParents(RelationMap<GraphNode<DataObject, Relationship>, GraphRelation<Relationship>> parents) throws CoreServiceException
	{
		// Tri-state marker: null before the first parent, then TRUE or FALSE after it. Every later
		// parent must match the kind of the first one.
		Boolean isReferenceRelation = null;
		final List<Relationship> result = new ArrayList<Relationship>();
		
		// Relationships are rebuilt in the iteration order of the map's entry set. Each gets
		// target role "parent" plus the name, intent modifier and properties of the graph
		// relation.
		for(Map.Entry<GraphNode<DataObject,Relationship>, GraphRelation<Relationship>> graphNode : parents.entrySet())
		{
			final DataObject parentDataObject = graphNode.getKey().getData();
			final Relationship parentRelation  = graphNode.getValue().getRelationData();
			
			// Example: parents iterated as a ReferenceRelationship then an ObjectRelationship set
			// the marker to TRUE, so the second entry throws; two ReferenceRelationships both
			// pass.
			if(parentRelation instanceof ReferenceRelationship)
			{
				if(Boolean.FALSE.equals(isReferenceRelation))
				{
					throw new CoreServiceException("E_GRAPH_AMBIGUOUS_RELATIONS", parentDataObject);
				}
							
				final ReferenceRelationship relation = new ReferenceRelationship();
				relation.setName(parentRelation.getName());
				relation.setTargetRole("parent");
				// A reference relationship points at the parent only by its identity.
				relation.setTarget(parentDataObject.getIdentity());
				relation.setIntentModifier(parentRelation.getIntentModifier());
				relation.setRelationshipProperties(parentRelation.getRelationshipProperties());
				
				result.add(relation);
				isReferenceRelation = Boolean.TRUE;
			}
			else
			{
				if(Boolean.TRUE.equals(isReferenceRelation))
				{
					throw new CoreServiceException("E_GRAPHS_WITH_AMBIGUOUS_RELATIONS_ARE_NOT_ACCEPTED", parentDataObject);
				}
				
				final ObjectRelationship relation = new ObjectRelationship();
				relation.setName(parentRelation.getName());
				relation.setTargetRole("parent");
				relation.setIntentModifier(parentRelation.getIntentModifier());
				relation.setRelationshipProperties(parentRelation.getRelationshipProperties());
				// An object relationship embeds the whole parent DataObject as its target, not
				// just its identity.
				relation.setTarget(parentDataObject);
				
				result.add(relation);
				isReferenceRelation = Boolean.FALSE;
			}
		}
		
		this.m_parents = result;
	}
}
