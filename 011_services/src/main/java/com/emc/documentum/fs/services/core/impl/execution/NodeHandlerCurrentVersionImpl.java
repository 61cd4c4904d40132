/*
 * Handles graph nodes so that fetching a node runs a last-version load action on its data object,
 * while relation patching comes from the parent handler and both actions share the constructor's
 * context.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.graph.GraphNode;

/**
 * Node handler that loads nodes in {@link #getNode(GraphNode)} using
 * {@link GetLastVersionAction}.
 */
public class NodeHandlerCurrentVersionImpl extends NodeHandlerImpl {
	public NodeHandlerCurrentVersionImpl(IActionContext context) {
		super(context);
		m_load = new GetLastVersionAction(context);
	}

	@Override
	public void getNode(GraphNode<DataObject, Relationship> node)
			throws CoreServiceException, ServiceInvocationException {
		// A null node or a node without a data object fails with E_INVALID_DATAOBJECT before the
		// load action is reached.
		if (node != null && node.getData() != null) {
			m_load.process(new ActionDataAdapter(node.getData()));
		} else {
			throw new CoreServiceException("E_INVALID_DATAOBJECT", "null");
		}
	}

	private final IActionDataProcessor m_load;
}
