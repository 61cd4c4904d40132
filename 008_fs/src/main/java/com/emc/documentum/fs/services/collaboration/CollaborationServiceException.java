/*
 * Collaboration-namespace subtype of the runtime ServiceException that adds no state or logic of
 * its own.
 */
package com.emc.documentum.fs.services.collaboration;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CollaborationServiceException", namespace = "http://collaboration.services.fs.documentum.emc.com/")
public class CollaborationServiceException
    extends com.emc.documentum.fs.rt.ServiceException
{

	/**
	 * Each constructor passes its arguments unchanged to the matching parent constructor, so code
	 * lookup, message formatting and cause chaining all happen in ServiceException; nothing here
	 * checks for null.
	 */
	public CollaborationServiceException(String errorCode, Object... messageArgs) {
		super(errorCode, messageArgs);
	}

	public CollaborationServiceException(String errorCode, Throwable cause, Object... messageArgs) {
		super(errorCode, cause, messageArgs);
	}

	public CollaborationServiceException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	public CollaborationServiceException(Throwable cause) {
		super(cause);
	}

	public CollaborationServiceException(String message) {
		super(message);
	}

}
