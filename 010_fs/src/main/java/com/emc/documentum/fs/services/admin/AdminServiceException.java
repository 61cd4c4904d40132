/*
 * Signals an admin-service failure; each constructor only forwards its error code, message
 * arguments and cause to the runtime ServiceException superclass, adding no state.
 */
package com.emc.documentum.fs.services.admin;

import javax.xml.bind.annotation.XmlType;

@XmlType(name="AdminServiceException", namespace="http://admin.services.fs.documentum.emc.com/")
public class AdminServiceException extends com.emc.documentum.fs.rt.ServiceException
{
	public AdminServiceException() {
		super();
	}

	/**
	 * With just an error code, Java picks the single-String constructor below, not this varargs
	 * one.
	 */
	public AdminServiceException(String errorCode, Object... messageArgs) {
		super(errorCode, messageArgs);
	}

	public AdminServiceException(String errorCode, Throwable cause,
			Object... messageArgs) {
		super(errorCode, cause, messageArgs);

	}

	public AdminServiceException(String errorCode, Throwable cause) {
		super(errorCode, cause);

	}

	public AdminServiceException(Throwable cause) {
		super(cause);

	}

	public AdminServiceException(String errorCode) {
		super(errorCode);

	}

}
