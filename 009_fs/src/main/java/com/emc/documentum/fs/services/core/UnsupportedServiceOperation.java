/*
 * Exception type mapped to an XML type in the core services namespace. Each of its constructors
 * passes its arguments straight to DfsRuntimeException.
 */
package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.rt.DfsRuntimeException;

import javax.xml.bind.annotation.XmlType;

/**
 * UnsupportedServiceOperation indicates that the requested service operation is
 * not supported.
 * 
 */
@XmlType(name = "UnsupportedServiceOperation", namespace = "http://core.services.fs.documentum.emc.com/")
public class UnsupportedServiceOperation extends DfsRuntimeException {

	public UnsupportedServiceOperation(String errorCode, Object... messageArgs) {
		super(errorCode, messageArgs);
	}

	public UnsupportedServiceOperation(Throwable cause, String errorCode,
			Object... messageArgs) {
		// The argument order differs from the superclass: cause comes first here but second in the
		// super call.
		super(errorCode, cause, messageArgs);
	}

	public UnsupportedServiceOperation(Throwable cause) {
		super(cause);
	}

	public UnsupportedServiceOperation(String errorCode) {
		super(errorCode);
	}
}
