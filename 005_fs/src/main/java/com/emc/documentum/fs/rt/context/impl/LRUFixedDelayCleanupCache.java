package com.emc.documentum.fs.rt.context.impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Allows specifying a maximum number of cached elements < 0 means unlimited
 * 
 */
public class LRUFixedDelayCleanupCache<K, V> extends FixedDelayCleanupCache<K, V> {

	private long m_maxElements;

	/**
	 * The LinkedHashMap keeps access order, so the eldest entry is the one least recently read
	 * or put.
	 */
	private Map<K, IExpirableValue<V>> s_cache = Collections.synchronizedMap(new LinkedHashMap<K, IExpirableValue<V>>(16, 0.75f, true) {

		@Override
		@SuppressWarnings("synthetic-access")
		protected boolean removeEldestEntry(Map.Entry<K, IExpirableValue<V>> eldest) {
			// Checked after each insert: a negative maximum never evicts, 3 evicts on the fourth
			// put, and 0 drops every new entry at once.
			return LRUFixedDelayCleanupCache.this.m_maxElements < 0 ? false
					: getCache().size() > (int) LRUFixedDelayCleanupCache.this.m_maxElements;
		}

	});

	/**
	 * @param cleanupDelay delay between purge checks in minutes
	 * @param maxElements maximum number of elements in the cache (<0 means unlimited)
	 */
	public LRUFixedDelayCleanupCache(long cleanupDelay, long maxElements) {
		super(cleanupDelay);
		m_maxElements = maxElements;
	}

	@Override
	protected Map<K, IExpirableValue<V>> getCache() {
		return s_cache;
	}
}
