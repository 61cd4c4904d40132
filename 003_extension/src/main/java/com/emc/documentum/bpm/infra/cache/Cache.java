package com.emc.documentum.bpm.infra.cache;

import java.io.Serializable;

/**
 * A named cache of objects held as they are (not serialized copies).
 */
public interface Cache {

	String getName();

	/**
	 * The number of elements held.
	 */
	int getSize();

	/**
	 * @return the value held under the key, or null.
	 */
	Object getNonSerializedValue(Serializable key);

	void putNonSerializedValue(Serializable key, Object value);

	/**
	 * @return the element held under the key with its times, or null.
	 */
	CacheElement getCacheElement(Serializable key);

	void removeAll();

	/**
	 * A repository-aware cache keeps the entries of each repository apart: a key stands for a
	 * different entry in each repository the RepositoryIdProvider names.
	 */
	void setRepositoryAware(boolean repositoryAware);
}
