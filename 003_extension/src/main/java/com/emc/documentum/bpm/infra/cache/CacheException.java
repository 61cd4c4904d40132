package com.emc.documentum.bpm.infra.cache;

/**
 * Unchecked failure of the caches: configuration not found, a cache that cannot be built or loaded.
 */
public class CacheException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CacheException(String message) {
		super(message);
	}

	public CacheException(String message, Throwable cause) {
		super(message, cause);
	}
}
