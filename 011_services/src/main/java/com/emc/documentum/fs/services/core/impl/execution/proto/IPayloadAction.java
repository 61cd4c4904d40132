/*
 * Runs one request to a response, and may fail with the fault type or with an incomplete payload.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto;

import com.emc.documentum.fs.services.core.IncompletePayloadException;

public interface IPayloadAction<Response, Request, Fault extends Exception> {

	public Response execute(Request request) throws Fault, IncompletePayloadException;
}
