package com.emc.documentum.fs.services.core;

/**
 * Exception raised for errors on the version tree of an object.
 * 
 */
public class VersionedObjectException extends CoreServiceException {

	public VersionedObjectException(String errorCode, Object... messageArgs) {
		super(errorCode, messageArgs);
	}

	/**
	 * The cause comes first here but is passed second to CoreServiceException.
	 */
	public VersionedObjectException(Throwable cause, String errorCode,
			Object... messageArgs) {
		super(errorCode, cause, messageArgs);
	}

	public VersionedObjectException(Throwable cause) {
		super(cause);
	}

	public VersionedObjectException(String errorCode) {
		super(errorCode);
	}
}
