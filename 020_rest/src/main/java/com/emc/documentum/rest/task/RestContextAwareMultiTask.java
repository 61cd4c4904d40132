/*
 * Base for tasks that run a list of executables; it holds that list and the shared executor for
 * subclasses, and size reports the operation count that TaskManager checks against its limit.
 */
package com.emc.documentum.rest.task;

import com.emc.documentum.rest.model.task.RestExecutable;
import com.emc.documentum.rest.model.task.RestTaskOperationable;

import java.util.List;

public abstract class RestContextAwareMultiTask<T> extends RestContextAwareTask implements RestTaskOperationable
{

	protected final List<RestExecutable<T>> executables;

	protected final TaskExecutor taskExecutor;

	public RestContextAwareMultiTask(String id, List<RestExecutable<T>> executables, TaskExecutor taskExecutor,
			boolean sync)
	{
		super(id, sync);

		// A null list fails here, before subclasses call executables.size().
		if (executables == null)
		{
			throw new NullPointerException();
		}

		this.taskExecutor = taskExecutor;
		this.executables = executables;
	}

	@Override
	public int size()
	{
		return executables.size();
	}

	public List<RestExecutable<T>> getExecutables()
	{
		return executables;
	}
}
