package com.emc.documentum.bpm.infra.cache;

import java.util.Date;

/**
 * A cached value with the time it was put in the cache and the time it was last replaced.
 */
public class CacheElement {

	private final Object m_value;
	private final Date m_creationTime;
	private final Date m_lastUpdateTime;

	public CacheElement(Object value, Date creationTime, Date lastUpdateTime) {
		m_value = value;
		m_creationTime = creationTime;
		m_lastUpdateTime = lastUpdateTime;
	}

	public Object getValue() {
		return m_value;
	}

	public Date getCreationTime() {
		return m_creationTime;
	}

	/**
	 * Null when the value was never replaced.
	 */
	public Date getLastUpdateTime() {
		return m_lastUpdateTime;
	}
}
