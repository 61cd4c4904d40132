package com.emc.documentum.fs.rt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.ws.WebFault;

/**
 * The caller could not be authenticated (ExceptionGroup AUTHENTICATION). Service endpoints rethrow
 * it as is, before any other handling of a failure.
 */
@WebFault(name = "AuthenticationException", targetNamespace = "http://rt.fs.documentum.emc.com/", faultBean = "com.emc.documentum.fs.rt.ServiceException_Bean")
@XmlType(name = "AuthenticationException", namespace = "http://rt.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class AuthenticationException extends ServiceException {
	public AuthenticationException() {
	}

	public AuthenticationException(String messageId, Throwable cause) {
		super(messageId, cause);
	}

	public AuthenticationException(String messageId, Throwable cause, Object... messageArgs) {
		super(messageId, cause, messageArgs);
	}

	public AuthenticationException(String messageId) {
		super(messageId);
	}
}
