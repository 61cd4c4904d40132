/*
 * Adapts one Ehcache cache to the Cache interface and stores each value as an Ehcache element.
 * When repository awareness is on, every key goes through toKey. toKey pairs the key with the id
 * the RepositoryIdProvider gives at call time, so each repository sees its own entries under the
 * same caller key.
 */
package com.emc.documentum.bpm.infra.cache.impl;

import com.emc.documentum.bpm.infra.cache.Cache;
import com.emc.documentum.bpm.infra.cache.CacheElement;
import com.emc.documentum.bpm.infra.cache.RepositoryIdProvider;

import java.io.Serializable;
import java.util.Date;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

/**
 * A Cache over one Ehcache cache.
 */
public class EhCacheAdapter implements Cache {

	private final Ehcache m_ehcache;
	private final RepositoryIdProvider m_repositoryIdProvider;
	/**
	 * Off until setRepositoryAware(true). Entries put while it is off are held under the bare key
	 * and are not found once it is on, and the reverse.
	 */
	private boolean m_repositoryAware = false;

	public EhCacheAdapter(Ehcache ehcache, RepositoryIdProvider repositoryIdProvider) {
		m_ehcache = ehcache;
		m_repositoryIdProvider = repositoryIdProvider;
	}

	public String getName() {
		return m_ehcache.getName();
	}

	/**
	 * Counts every entry of the Ehcache cache, with all repositories' entries together.
	 */
	public int getSize() {
		return m_ehcache.getSize();
	}

	public Object getNonSerializedValue(Serializable key) {
		Element element = m_ehcache.get(toKey(key));
		return element == null ? null : element.getObjectValue();
	}

	public void putNonSerializedValue(Serializable key, Object value) {
		m_ehcache.put(new Element(toKey(key), value));
	}

	public CacheElement getCacheElement(Serializable key) {
		Element element = m_ehcache.get(toKey(key));
		if (element == null) {
			return null;
		}
		return new CacheElement(element.getObjectValue(), toDate(element.getCreationTime()),
				toDate(element.getLastUpdateTime()));
	}

	/**
	 * Clears the whole Ehcache cache, not only the current repository's entries.
	 */
	public void removeAll() {
		m_ehcache.removeAll();
	}

	/**
	 * Enabling awareness without a provider fails at once, so toKey never calls a null provider.
	 */
	public void setRepositoryAware(boolean repositoryAware) {
		if (repositoryAware && m_repositoryIdProvider == null) {
			throw new IllegalStateException("No RepositoryIdProvider for repository-aware cache " + getName());
		}
		m_repositoryAware = repositoryAware;
	}

	/**
	 * Example: with awareness on and the provider giving "repoA", key "k" becomes
	 * RepositoryKey("repoA", "k"). A thread on "repoB" looks up RepositoryKey("repoB", "k") and
	 * misses.
	 */
	private Serializable toKey(Serializable key) {
		return m_repositoryAware ? new RepositoryKey(m_repositoryIdProvider.getRepositoryId(), key) : key;
	}

	/**
	 * Maps a time of 0 to null and any other millisecond time to a Date; CacheElement reads a null
	 * update time as never replaced.
	 */
	private static Date toDate(long time) {
		return time == 0 ? null : new Date(time);
	}

	/**
	 * A key of a repository-aware cache: the repository id and the caller's key.
	 */
	private static final class RepositoryKey implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String m_repositoryId;
		private final Serializable m_key;

		RepositoryKey(String repositoryId, Serializable key) {
			m_repositoryId = repositoryId;
			m_key = key;
		}

		/**
		 * The repository id must be non-null, because equals and hashCode call it without a check;
		 * the caller's key may be null.
		 */
		@Override
		public boolean equals(Object o) {
			if (!(o instanceof RepositoryKey)) {
				return false;
			}
			RepositoryKey other = (RepositoryKey) o;
			return m_repositoryId.equals(other.m_repositoryId)
					&& (m_key == null ? other.m_key == null : m_key.equals(other.m_key));
		}

		@Override
		public int hashCode() {
			return 31 * m_repositoryId.hashCode() + (m_key == null ? 0 : m_key.hashCode());
		}
	}
}
