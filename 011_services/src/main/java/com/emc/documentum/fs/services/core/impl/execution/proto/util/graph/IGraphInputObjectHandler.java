package com.emc.documentum.fs.services.core.impl.execution.proto.util.graph;

import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;

/**
 * This interface defines the methods that will be used by GraphProcessor when processing the input objects
 *
 * @param <T> Data Object that needs to be processsed
 * @param <E> Exception that could result from the data object execution
 */
public interface IGraphInputObjectHandler <T, R, E extends Exception> {

	/**
	 * @param action  Provide an implementation for the (in operation-oriented implementation = IServiceAction) the underlying data object
	 */
	public void setAction(IServiceAction<T, T, E> action);

	/**
	 * @param inputObject  Provide the input object
	 */
	public void setInputObject(T inputObject);

	/**
	 * GraphProcessor calls this once for each processed node, and again for each node forced past
	 * its parent count. The returned value is not used there. E propagates out of processGraph.
	 */
	public T executeAction(GraphNode<T, R> intentNode) throws E;

	/**
	 * @return T The current (updated) version of the model object being processed
	 */
	public T getResult();
}
