/*
 * Exception for adapter initialization failures; every constructor passes a message id, cause and
 * format arguments straight to DfcOperationException.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;

/**
 * <b>Exception</b> Container for adapter initialization exceptions
 */
public class AdapterInitException extends DfcOperationException {

	public AdapterInitException() {
	}

	public AdapterInitException(String messageId) {
		super(messageId);
	}

	public AdapterInitException(Throwable cause) {
		super(cause);
	}

	/**
	 * A Throwable second argument selects this overload, so it becomes the cause rather than a
	 * message argument.
	 */
	public AdapterInitException(String messageId, Throwable cause, Object... args) {
		super(messageId, cause, args);
	}

	public AdapterInitException(String messageId, Object... args) {
		super(messageId, args);
	}

}
