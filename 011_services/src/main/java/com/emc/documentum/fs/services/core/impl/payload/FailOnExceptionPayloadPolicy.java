/*
 * Runs an action over its data items in order and stops at the first exception, so later items are
 * never processed.
 */
package com.emc.documentum.fs.services.core.impl.payload;

import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.IActionData;
import com.emc.documentum.fs.services.core.impl.execution.IServiceAction;

import java.util.List;

final class FailOnExceptionPayloadPolicy implements PayloadProcessingPolicy {

	public void process(IServiceAction action) throws CoreServiceException {
		try {
			List<IActionData> dataList = action.getActionData();
			for (IActionData actionData : dataList) {
				action.process(actionData);
			}
		} catch (CoreServiceException e) {
			// Rethrown unchanged so its error code survives. Any other exception is wrapped with
			// the action as the message argument.
			throw e;
		} catch (Exception e) {
			throw new CoreServiceException("E_FAIL_ON_EXCEPTION_PAYLOAD_POLICY_COULD_NOT_PROCESS_ACTION", e, new Object[]{action});
		}
	}
}
