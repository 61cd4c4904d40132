/*
 * Enum singleton that returns a new DataObjectCreator per call, so the creators it hands out never
 * share caches or a stub context.
 */
package com.emc.documentum.fs.services.core.impl.result;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.services.core.impl.execution.IActionContext;

public enum DataObjectCreatorFactory implements IDataObjectCreatorFactory {
	INSTANCE;

	@Override
	public IDataObjectCreator getDataObjectCreator(OperationOptions operationOptions,
			IActionContext operationContext) {
		return new DataObjectCreator(operationOptions, operationContext);
	}
}
