package com.emc.documentum.fs.services.core.impl.execution.proto.util.graph;

/**
 * When two nodes are related to each other in output hierarchy, there can be some inner dependency between them.<br>
 * Relation data is set of information which is applicable on both children and parent.<br>
 * For example, logger configuration for a parent can be inherited to its children.<br>
 */
public class GraphRelation <R> {

	public GraphRelation (R relationData) {
		m_relationData = relationData;
	}

	public R getRelationData () {
		return m_relationData;
	}

	/**
	 * This instance is shared by the parent's and the child's maps, so the new data is seen from
	 * both nodes.
	 */
	public void setRelationData (R relationData) {
		m_relationData = relationData;
	}

	R m_relationData;

}
