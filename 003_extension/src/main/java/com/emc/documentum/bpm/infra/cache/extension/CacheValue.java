/*
 * Pairs a cached object with the docbase IV stamp it was read at, for comparison against the
 * current stamp.
 */
package com.emc.documentum.bpm.infra.cache.extension;

public class CacheValue implements ICacheValue{

	public int m_ivStamp = 0;
	public Object m_value = null;
	
	public CacheValue(int ivStamp, Object value){
		m_ivStamp = ivStamp;
		m_value = value;
	}
	
	public Object getObject(){
		return m_value;
	}
	
	public int getDocbaseIVStamp(){
		return m_ivStamp;
	}
}
