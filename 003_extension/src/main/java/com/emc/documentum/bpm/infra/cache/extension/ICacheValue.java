package com.emc.documentum.bpm.infra.cache.extension;

/**
 * 
 * This interface is implemented by CacheValue
 * 
 */
public interface ICacheValue {
	
	Object getObject();
	
	/**
	 * Cached values must implement this. getIVStamp casts to ICacheValue, and this stamp is
	 * compared with queryDocbaseIVStamp.
	 */
	int getDocbaseIVStamp();

}
