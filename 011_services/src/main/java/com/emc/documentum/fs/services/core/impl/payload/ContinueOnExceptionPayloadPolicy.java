/*
 * Runs an action over each of its data items without stopping at failures. Each exception is
 * recorded against that item's data object, and one IncompletePayloadException is thrown after the
 * loop if any item failed.
 */
package com.emc.documentum.fs.services.core.impl.payload;

import com.emc.documentum.fs.services.core.IncompletePayloadException;
import com.emc.documentum.fs.services.core.impl.execution.IActionData;
import com.emc.documentum.fs.services.core.impl.execution.IServiceAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ContinueOnExceptionPayloadPolicy implements PayloadProcessingPolicy {

	public void process(IServiceAction action) throws IncompletePayloadException {
		Map<Object, Throwable> errors = new HashMap<Object, Throwable>();
		List<IActionData> dataList = action.getActionData();
		for (IActionData actionData : dataList) {
			try {
				action.process(actionData);
			} catch (Exception exp) {
				// The map is keyed by data object, so two failing items with equal data objects
				// keep only the later exception.
				errors.put(actionData.getDataObject(), exp);
			}
		}
		if (!errors.isEmpty()) {
			// Reports the total item count, not the failure count: 5 items with 2 failures give 5
			// and a map of 2 entries.
			throw new IncompletePayloadException(action.getActionData().size(), errors);
		}
	}
}
