/*
 * Contract for running an IServiceAction over its payload. The two constants are the values
 * PayloadPolicyFactory compares the PAYLOAD_PROCESSING_POLICY property against.
 */
package com.emc.documentum.fs.services.core.impl.payload;

import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.IServiceAction;

public interface PayloadProcessingPolicy {

    public static final String PAYLOAD_FAIL_ON_EXCEPTION = "PAYLOAD_FAIL_ON_EXCEPTION";

    public static final String PAYLOAD_CONTINUE_ON_EXCEPTION = "PAYLOAD_CONTINUE_ON_EXCEPTION";

    public void process(IServiceAction action) throws CoreServiceException;

}
