/*
 * Passes each constructor's arguments straight to the runtime ServiceException and adds no state
 * of its own.
 */
package com.emc.documentum.fs.services.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Checked exception of the workflow and task management services.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BpmServiceException", namespace = "http://bpm.services.fs.documentum.emc.com/")
public class BpmServiceException extends com.emc.documentum.fs.rt.ServiceException {

	public BpmServiceException() {
		super();
	}

	/**
	 * With a single String argument, Java picks the fixed-arity (String) constructor below over
	 * this varargs one. Likewise, a String plus one Throwable resolves to (String, Throwable)
	 * rather than passing the cause here as a message argument.
	 */
	public BpmServiceException(String errorCode, Object... messageArgs) {
		super(errorCode, messageArgs);
	}

	public BpmServiceException(String errorCode, Throwable cause, Object... messageArgs) {
		super(errorCode, cause, messageArgs);
	}

	public BpmServiceException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	public BpmServiceException(Throwable cause) {
		super(cause);
	}

	public BpmServiceException(String errorCode) {
		super(errorCode);
	}

}
