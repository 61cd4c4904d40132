package com.emc.documentum.bpm.infra.cache.extension.decorator;

import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLogger;
import com.emc.documentum.bpm.infra.cache.Cache;
import com.emc.documentum.bpm.infra.cache.CacheElement;
import com.emc.documentum.bpm.infra.cache.CacheException;
import com.emc.documentum.bpm.infra.cache.decorators.CacheDecorator;
import com.emc.documentum.bpm.infra.cache.extension.CacheManagerFactory;
import com.emc.documentum.bpm.infra.cache.extension.ICacheValue;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;

public abstract class BPMCacheValidationDecorator extends  CacheDecorator {

	private final String ERROR_FETCHING_VALUE = "Error while fetching a value from cache: {0}, using key: {1}";
	
	public BPMCacheValidationDecorator() {
		super();
	}
	
	@Override
	/**
	 *  Fetches a value from the cache:
	 *  1. create the value if the key isn't in the cache
	 *  2. otherwise, if the element is no longer valid, reinitialize the cache
	 *  3. and refresh the element if its IV stamp is outdated
	 */
	public Object getNonSerializedValue(Serializable key) {
		Object value;
		CacheElement cacheElement =  getCacheElement(key);
		try {
			if (cacheElement != null) {
				if (!isValid(cacheElement)) {
					reInitializeCache();
					updateElement(cacheElement, key);
				}
			} else {
				createValue(key);
			}					
			// The read happens after the create or refresh, so the caller gets the current value.
			// Only DfException is wrapped in CacheException.
			value = super.getNonSerializedValue(key);

			return value;
		} catch (DfException e) {
			DfLogger.error(this, ERROR_FETCHING_VALUE, new Object[]{this.getName(), key},null);
			throw new CacheException(MessageFormat.format(ERROR_FETCHING_VALUE, this.getName(), key), e);
		}
	}

	
	/**
	 * Hook that does nothing by default. It is called when an element goes stale and after
	 * removeAll.
	 */
	public void reInitializeCache() {
		
	}
	
	/**
	 * Method is used when the data isn't found within the cache or is outdated and should be fetched.
	 * 
	 * @param key
	 * @throws DfException
	 */
	protected abstract void createValue(Serializable key) throws DfException;
	
	
	/**
	 * Method should return the current docbase IV stamp for the given key
	 * 
	 * @param key
	 * @return - current docbase IV stamp
	 * @throws DfException
	 */
	protected abstract int queryDocbaseIVStamp(Serializable key) throws DfException;
	
	/**
	 * Returns the docbase IV stamp of the value currently in the cache, or -1 if there is none
	 * 
	 * @param key
	 * @return
	 */
	private int getIVStamp(Serializable key){
		// Cached values must implement ICacheValue, or this cast fails.
		ICacheValue cacheValue = (ICacheValue) super.getNonSerializedValue(key);
		if(cacheValue != null){
			return cacheValue.getDocbaseIVStamp();
		}else{
			return -1;
		}
	}
	
	/**
	 * Method contains the element validation logic: the element is valid if it was updated (or created)
	 * within the currency check interval, or if the interval is -1
	 * @param cacheElement
	 * @return boolean signaling that the value in the cacheElement is valid
	 */
	protected boolean isValid(CacheElement cacheElement) {
		Date lastUpdateTime = cacheElement.getLastUpdateTime();
		if (lastUpdateTime == null) {
			lastUpdateTime = cacheElement.getCreationTime();
		}
		
		Integer checkInterval = getCacheCurrencyCheckInterval();
	    // -1 skips the time check, so every element counts as valid.
	    if(checkInterval == -1){
	    	return true;
	    }
        // The interval is in minutes. For example, the default of 10 gives 10 * 60 * 1000 = 600000
        // ms.
        return (lastUpdateTime != null && (new java.util.Date().getTime() - lastUpdateTime.getTime())
                   < checkInterval * 60 * 1000);

	}
	
	/**
	 * Method is used to refresh the cache element if it is invalid the refresh logic is changeable 
	 * @param cacheElement
	 * @param key
	 * @throws DfException 
	 */
	protected void updateElement(CacheElement cacheElement, Serializable key) throws DfException {
        // With no cached value the stamp is -1, so any docbase stamp of 0 or more triggers a
        // reload.
        if (queryDocbaseIVStamp(key)  > getIVStamp(key)){
			createValue(key);
		} else {
			// The stamp is unchanged, so the cached value (reloaded if reInitializeCache reloads)
			// is kept and written back to the underlying cache.
			Object value = cache.getNonSerializedValue(key);
			cache.putNonSerializedValue(key, value);
		}
	}
	
	/**
	 * Method is returning the currency check interval in minutes
	 * -1 value means that element validation is always disabled independent of the timestamp
	 * 
	 * @return currency check interval
	 */
	protected int getCacheCurrencyCheckInterval(){
		return CacheManagerFactory.getCacheCurrencyCheckIntervalInMinutes();
	}
	
	/**
	 * This is just a helper function to obtain the docbase
	 * @return
	 */
	protected String getDocbase(){
		// Reads the calling thread's docbase through the provider given to
		// CacheManagerFactory.init.
		return CacheManagerFactory.getSessionManagerProvider().getDocbaseName();
	}
	
	
	protected IDfSessionManager getSessionManager(){
		return CacheManagerFactory.getSessionManagerProvider().getSessionManager();
	}
	
	/**
	 * This is just a helper function to obtain a cache by its name
	 * @return the cache with the given name
	 */
	protected Cache getCacheByName( String cacheName){
		return CacheManagerFactory.getCacheManager().getCache(cacheName);
	}
	
	@Override
	public void removeAll(){
		// Runs the reInitializeCache hook after the entries are cleared.
		super.removeAll();
		reInitializeCache();
	}
}
