/*
 * Singleton that picks a payload policy per call from the operation options. Continue-on-exception
 * is used only when the PAYLOAD_PROCESSING_POLICY property's string value equals that constant. An
 * absent property, the fail value or any other value gives fail-on-exception. Each call returns a
 * new policy instance.
 */
package com.emc.documentum.fs.services.core.impl.payload;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.properties.Property;

public class PayloadPolicyFactory {

	public static PayloadPolicyFactory getInstance() {
		return INSTANCE;
	}

	public PayloadProcessingPolicy getPolicy(OperationOptions operationOptions) {
		return continueOnExceptionRequested(operationOptions) ? new ContinueOnExceptionPayloadPolicy()
				: new FailOnExceptionPayloadPolicy();
	}

	private PayloadPolicyFactory() {
	}

	private boolean continueOnExceptionRequested(OperationOptions operationOptions) {
		// Calls the options directly, so a null operationOptions fails here instead of falling
		// back to the default.
		Property property = operationOptions.getProperties()
				.get("PAYLOAD_PROCESSING_POLICY");
		if (property == null) {
			return false;
		}
		return PayloadProcessingPolicy.PAYLOAD_CONTINUE_ON_EXCEPTION.equals(property.getValueAsString());
	}

	private static PayloadPolicyFactory INSTANCE = new PayloadPolicyFactory();
}
