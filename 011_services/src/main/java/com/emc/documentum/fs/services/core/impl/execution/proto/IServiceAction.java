/*
 * Narrows the payload action so that execute can no longer throw an incomplete-payload exception.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto;

public interface IServiceAction<Response, Request, Fault extends Exception>
		extends IPayloadAction<Response, Request, Fault> {

	public Response execute(Request request) throws Fault;
}
