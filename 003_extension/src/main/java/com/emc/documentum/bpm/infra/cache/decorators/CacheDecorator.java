package com.emc.documentum.bpm.infra.cache.decorators;

import com.emc.documentum.bpm.infra.cache.Cache;
import com.emc.documentum.bpm.infra.cache.CacheElement;

import java.io.Serializable;

/**
 * A Cache that hands every call on to the cache it wraps; subclasses set {@link #cache} and
 * override what they change.
 */
public class CacheDecorator implements Cache {

	/**
	 * The wrapped cache.
	 */
	protected Cache cache;

	public CacheDecorator() {
	}

	public String getName() {
		return cache.getName();
	}

	public int getSize() {
		return cache.getSize();
	}

	public Object getNonSerializedValue(Serializable key) {
		return cache.getNonSerializedValue(key);
	}

	public void putNonSerializedValue(Serializable key, Object value) {
		cache.putNonSerializedValue(key, value);
	}

	public CacheElement getCacheElement(Serializable key) {
		return cache.getCacheElement(key);
	}

	public void removeAll() {
		cache.removeAll();
	}

	public void setRepositoryAware(boolean repositoryAware) {
		cache.setRepositoryAware(repositoryAware);
	}
}
