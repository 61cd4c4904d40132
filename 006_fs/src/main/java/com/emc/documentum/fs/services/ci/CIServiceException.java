/*
 * A server-side fault type for the analytics service, extending the runtime ServiceException and
 * bound to XML under the ci services namespace. Each constructor only passes its arguments on to
 * the matching superclass constructor, so the message and error-code handling come from that base
 * class.
 */
package com.emc.documentum.fs.services.ci;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CIServiceException", namespace = "http://ci.services.fs.documentum.emc.com/")
public class CIServiceException extends com.emc.documentum.fs.rt.ServiceException {

	public CIServiceException() {
		super();
	}

	/**
	 * messageArgs is a varargs array, and passing no arguments gives an empty array.
	 */
	public CIServiceException(String errorCode, Object... messageArgs) {
		super(errorCode, messageArgs);
	}

	public CIServiceException(String errorCode, Throwable cause,
			Object... messageArgs) {
		super(errorCode, cause, messageArgs);
	}

	public CIServiceException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	public CIServiceException(Throwable cause) {
		super(cause);
	}

	public CIServiceException(String message) {
		super(message);
	}
	
	
}
