package com.emc.documentum.fs.services.core;

/**
 * Raised by the query caches. The error number tells the kind of failure to the cache strategies
 * (1: the cache is full, 2: the requested index lies outside the cached range); the error value
 * carries the detail, such as the index that was asked for.
 */
@SuppressWarnings("serial")
public class CacheException extends CoreServiceException {

	private int m_errorNumber;
	private Object m_errorValue;

	public CacheException(String errorCode, Object... messageArgs) {
		super(errorCode, messageArgs);
	}

	public CacheException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	public int getErrorNumber() {
		return m_errorNumber;
	}

	public void setErrorNumber(int errorNumber) {
		m_errorNumber = errorNumber;
	}

	public Object getErrorValue() {
		return m_errorValue;
	}

	public void setErrorValue(Object errorValue) {
		m_errorValue = errorValue;
	}

}
