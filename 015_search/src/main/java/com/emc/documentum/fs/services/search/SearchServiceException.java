/*
 * Exception with no state of its own. Every constructor except the no-argument one passes its
 * arguments unchanged to the matching ServiceException constructor.
 */
package com.emc.documentum.fs.services.search;

import com.emc.documentum.fs.rt.ServiceException;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SearchServiceException", namespace = "http://search.services.fs.documentum.emc.com/")
public class SearchServiceException extends ServiceException {

	public SearchServiceException() {
	}

	public SearchServiceException(String errorCode, Object... messageArgs) {
		super(errorCode, messageArgs);
	}

	public SearchServiceException(String errorCode, Throwable cause, Object... messageArgs) {
		super(errorCode, cause, messageArgs);
	}

	public SearchServiceException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	public SearchServiceException(Throwable cause) {
		super(cause);
	}

	/**
	 * A call with exactly one String argument resolves here rather than to the (String, Object...)
	 * overload, because Java prefers a non-varargs match.
	 */
	public SearchServiceException(String message) {
		super(message);

	}

}
