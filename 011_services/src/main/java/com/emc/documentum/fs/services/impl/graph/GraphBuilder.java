package com.emc.documentum.fs.services.impl.graph;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.services.impl.DeepDataObjectWalker;

/**
 * This is a stateless singleton. Each call walks the given root with a new DeepDataObjectWalker.
 */
public class GraphBuilder {

	/* m e t h o d s */
	public static GraphBuilder getInstance() {
		return INSTANCE;
	}
	
	public Graph<DataObject, Relationship> buildFromObjectTree(DataObject root) {
		return new DeepDataObjectWalker(root).toGraph();
	}
	
	private GraphBuilder() {
	}
	
	/* f i e l d s */
	private static final GraphBuilder INSTANCE = new GraphBuilder();
}
