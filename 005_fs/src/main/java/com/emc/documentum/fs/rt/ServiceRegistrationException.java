/*
 * Every constructor forwards its arguments unchanged to the matching ServiceInvocationException
 * constructor, so this class adds only its own type and its JAXB schema name.
 */
package com.emc.documentum.fs.rt;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ServiceRegistrationException", namespace = "http://rt.fs.documentum.emc.com/")
public class ServiceRegistrationException extends ServiceInvocationException {

	public ServiceRegistrationException(String messageId,
			Object... messageArgs) {
			super(messageId, messageArgs);		
	}

	public ServiceRegistrationException(String messageId,
			Throwable cause, Object... messageArgs) {
		super(messageId, cause, messageArgs);
	}

	/**
	 * For (String, Throwable) arguments Java chooses this fixed-arity overload over the varargs
	 * one, so the Throwable is passed as the cause.
	 */
	public ServiceRegistrationException(String messageId, Throwable cause) {
		super(messageId, cause);
	}

	public ServiceRegistrationException(Throwable cause) {
		super(cause);
	}

	public ServiceRegistrationException(String messageId) {
		super(messageId);
	}
}
