/*
 * Builds a service action that turns a processed data object's tree into a graph and walks it with
 * GraphProcessor.loadGraph, using a current-version node handler. The constructor wraps each
 * requested identity as action data. Afterwards getActionResult asks the context for the stored
 * result of each of them, in request order, and returns the results as one data package. The
 * private context is the state shared by the node handlers and that result lookup.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.graph.Graph;
import com.emc.documentum.fs.services.impl.graph.GraphBuilder;
import com.emc.documentum.fs.services.impl.graph.GraphProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the last version of hierarchical object trees using
 * {@link NodeHandlerCurrentVersionImpl}.
 */
public class RecursiveLastVersionGetAction implements IServiceAction<DataPackage> {
	public RecursiveLastVersionGetAction(ObjectIdentitySet for_objects) {
		for (ObjectIdentity object : for_objects.getIdentities()) {
			m_data.add(new ActionDataAdapter(object));
		}
	}

	public void process(IActionData data) throws CoreServiceException,
			ServiceInvocationException {
		DataObject dataObject = data.getDataObject();
		Graph<DataObject, Relationship> graph = GraphBuilder.getInstance()
				.buildFromObjectTree(dataObject);
		GraphProcessor<DataObject, Relationship> processor = new GraphProcessor<DataObject, Relationship>(
				graph);
		processor.loadGraph(new NodeHandlerCurrentVersionImpl(m_context));
	}

	public DataPackage getActionResult() throws CoreServiceException {
		DataPackage result = new DataPackage();
		for (IActionData data : m_data) {
			result.addDataObject(m_context.getResult(data.getDataObject()));
		}

		return result;
	}

	public IActionContext getContext() {
		return m_context;
	}

	public List<IActionData> getActionData() {
		return m_data;
	}

	private final List<IActionData> m_data = new ArrayList<IActionData>();
	/**
	 * Each action instance creates its own context, so the handlers of one instance and its result
	 * lookup read and write only that context.
	 */
	private final IActionContext m_context = new ActionContextImpl();
}
