/*
 * Combines per-item processing and result building with a shared action context.
 */
package com.emc.documentum.fs.services.core.impl.execution;

public interface IServiceAction<T>  extends IActionDataProcessor, IActionDataAdapter<T>
{
	public IActionContext getContext();
}
