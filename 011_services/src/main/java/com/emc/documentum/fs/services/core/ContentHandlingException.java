package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.DfcOperationException;

/**
 * Raised when content cannot be added to, updated on or read from a repository object. It is an
 * operation failure, so the actions that declare DfcOperationException pass it on as it is.
 */
@SuppressWarnings("serial")
public class ContentHandlingException extends DfcOperationException {

	public ContentHandlingException(String errorCode, Object... messageArgs) {
		super(errorCode, messageArgs);
	}

	public ContentHandlingException(String errorCode, Throwable cause) {
		super(errorCode, cause, new Object[0]);
	}

}
