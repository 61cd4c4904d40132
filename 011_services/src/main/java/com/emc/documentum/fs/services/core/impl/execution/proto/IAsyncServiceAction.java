/*
 * A service action that also accepts the process id it runs under.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto;

public interface IAsyncServiceAction<Response, Request, Fault extends Exception>
		extends IServiceAction<Response, Request, Fault> {
	void setProcessId(String processId);

}
