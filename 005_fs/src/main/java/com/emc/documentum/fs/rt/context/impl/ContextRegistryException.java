/*
 * Unchecked exception that passes an error code with message arguments, or a cause, unchanged to
 * ServiceInvocationRuntimeException.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;

public class ContextRegistryException extends ServiceInvocationRuntimeException {

	public ContextRegistryException(String errorCode, Object... messageArgs) {
		super(errorCode, messageArgs);
	}

	/**
	 * When the second argument is a Throwable, Java picks this overload over the varargs
	 * constructor.
	 */
	public ContextRegistryException(String errorCode, Throwable t) {
		super(errorCode, t);
	}
	
	//allow ContextRegistryException to wrap another cause
	public ContextRegistryException(Throwable cause) {
		super(cause);
	}

}
