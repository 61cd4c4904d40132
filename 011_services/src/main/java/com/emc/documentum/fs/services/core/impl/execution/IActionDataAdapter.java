/*
 * Exposes an action's work items and builds the action's overall result from them.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.List;

public interface IActionDataAdapter<T>
{
	public List<IActionData> getActionData();
	public T getActionResult() throws CoreServiceException;
}
