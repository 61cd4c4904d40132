/*
 * Serves as the base graph node handler for data objects. Patching a node's relations wraps its
 * data object as action data and hands it to a relate action bound to the given context. Create,
 * update and get each throw NOT_IMPLEMENTED here, and the current-version handler overrides get.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.graph.GraphNode;
import com.emc.documentum.fs.services.impl.graph.INodeHandler;

/**
 * Node handler that patches node relations in
 * {@link #patchNodeRelations(GraphNode)} using {@link RelateAction}.
 */
class NodeHandlerImpl implements INodeHandler<DataObject, Relationship> {
	/**
	 * The relate action keeps this context, so persistent objects it fetches and stores there are
	 * visible to other actions built on the same context.
	 */
	public NodeHandlerImpl(IActionContext context) {
		m_link = new RelateAction(context);
	}

	public void createNode(GraphNode<DataObject, Relationship> node)
			throws CoreServiceException, ServiceInvocationException {
		throw new CoreServiceException("NOT_IMPLEMENTED");
	}

	public void patchNodeRelations(GraphNode<DataObject, Relationship> node)
			throws CoreServiceException, ServiceInvocationException {
		// Same guard as the get path: a missing node or data object fails with
		// E_INVALID_DATAOBJECT instead of reaching the relate action.
		if (node != null && node.getData() != null) {
			m_link.process(new ActionDataAdapter(node.getData()));
		} else {
			throw new CoreServiceException("E_INVALID_DATAOBJECT", "null");
		}
	}

	public void updateNode(GraphNode<DataObject, Relationship> node)
			throws CoreServiceException, ServiceInvocationException {
		throw new CoreServiceException("NOT_IMPLEMENTED");
	}

	public void getNode(GraphNode<DataObject, Relationship> node)
			throws CoreServiceException, ServiceInvocationException {
		throw new CoreServiceException("NOT_IMPLEMENTED");
	}

	private final IActionDataProcessor m_link;
}
