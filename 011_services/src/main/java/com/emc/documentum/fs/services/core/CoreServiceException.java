package com.emc.documentum.fs.services.core;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Checked exception of the core services. It carries a message id from the service resource
 * bundle, the message arguments and an optional cause, all kept by the runtime's ServiceException.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoreServiceException", namespace = "http://core.services.fs.documentum.emc.com/")
public class CoreServiceException extends com.emc.documentum.fs.rt.ServiceException {

	public CoreServiceException() {
		super();
	}

	public CoreServiceException(String errorCode, Object... messageArgs) {
		super(errorCode, messageArgs);
	}

	public CoreServiceException(String errorCode, Throwable cause, Object... messageArgs) {
		super(errorCode, cause, messageArgs);
	}

	public CoreServiceException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	public CoreServiceException(Throwable cause) {
		super(cause);
	}

	public CoreServiceException(String errorCode) {
		super(errorCode);
	}

}
