/*
 * Supplies an IDataObjectCreator bound to the given operation options and action context.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.services.core.impl.execution.IActionContext;

public interface IDataObjectCreatorFactory {
	IDataObjectCreator getDataObjectCreator(OperationOptions operationOptions,
			IActionContext operationContext);
}
