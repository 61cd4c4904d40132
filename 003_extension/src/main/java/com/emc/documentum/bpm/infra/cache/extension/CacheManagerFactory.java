/*
 * Holds the process-wide cache setup as static state: init must be called exactly once with a
 * connection provider and a check interval before getCacheManager is used. On its first call
 * getCacheManager configures CacheManagerBuilder with the validation decorator builder, a
 * repository id provider backed by that connection provider and the two config resource paths,
 * then builds and keeps the manager. The cache management properties are loaded lazily from the
 * classpath, and refreshAllCaches uses their keys as cache names, clearing only the BPM and XForms
 * caches.
 */
package com.emc.documentum.bpm.infra.cache.extension;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLogger;
import com.emc.documentum.bpm.infra.cache.CacheException;
import com.emc.documentum.bpm.infra.cache.CacheManager;
import com.emc.documentum.bpm.infra.cache.RepositoryIdProvider;
import com.emc.documentum.bpm.infra.cache.app.CacheManagerBuilder;
import com.emc.documentum.bpm.infra.cache.extension.decorator.builder.impl.CacheValidationDecoratorBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class CacheManagerFactory 
{
	private static CacheManager m_cacheManager = null;
	
	private static IDocbaseConnectionProvider m_docbaseConnectionProvider = null;
	
	/**
	 * Default of 10 minutes, returned until init replaces it; the decorator treats -1 as disabling
	 * time-based validation.
	 */
	private static int m_cacheCurrencyCheckIntervalInMinutes = 10;
    
	
	protected static final String CACHE_MANAGEMENT_RESOURCE = "config/cacheManagementExt.properties";
    protected static final String EHCACHE_CONFIG_RESOURCE = "config/ehcacheExt.xml";
    
    protected static final String BPM_CACHE_PREFIX = "BPM";
    protected static final String XFORMS_CACHE_PREFIX = "XForms";
    
	private static Properties m_cacheManagementProperties = null;
	
	
	/**
	 * Loads once and reuses the result; a missing resource throws CacheException with the field
	 * still null, so a later call tries again.
	 */
	public synchronized static Properties getCacheManagementProperties(){
		if(m_cacheManagementProperties==null){
			InputStream in =null;
			// The resource is looked up through the class loader of
			// CacheValidationDecoratorBuilder, so it must be on that loader's classpath.
			ClassLoader classLoader = CacheValidationDecoratorBuilder.class.getClassLoader();
			in = classLoader.getResourceAsStream(CACHE_MANAGEMENT_RESOURCE);
			try {
				if(in !=null){
					m_cacheManagementProperties = new Properties();
				}else{
					throw new CacheException("Unable to locate file : " + CACHE_MANAGEMENT_RESOURCE);
				}
				m_cacheManagementProperties.load(in);
			} catch (IOException e) {
				// Reset so a partly loaded Properties object is never returned and the next call
				// reloads from scratch.
				m_cacheManagementProperties = null;
				throw new CacheException("Error loading file : " + CACHE_MANAGEMENT_RESOURCE);
			}finally{
				try {
					if (in != null) in.close();
				}catch (IOException e) {
					// ignore.
				}
			}
		}
		return  m_cacheManagementProperties;
	}
	
	public static IDocbaseConnectionProvider getSessionManagerProvider(){
		return m_docbaseConnectionProvider;
	}
	
	public static int getCacheCurrencyCheckIntervalInMinutes(){
		return m_cacheCurrencyCheckIntervalInMinutes;
	}
	
	public synchronized static CacheManager getCacheManager(){
		// Without init there is no provider for the repository id lookup, so this fails fast with
		// IllegalStateException.
		if(m_docbaseConnectionProvider == null){
			throw new IllegalStateException("init method should be called explictly before asking for CacheManager instance");
		}
		if(m_cacheManager ==null){
			CacheManagerBuilder.setCacheDecoratorBuilder(new CacheValidationDecoratorBuilder()); // Use this builder only
			// Each call opens a session for the provider's docbase name, reads its docbase id and
			// releases the session in finally; a DfException is logged and rethrown wrapped in
			// RuntimeException.
			CacheManagerBuilder.setRepositoryIdProvider(new RepositoryIdProvider() {
				public String getRepositoryId() {
					IDfSessionManager sm = m_docbaseConnectionProvider.getSessionManager();
					IDfSession session = null;
					try{
						session = sm.getSession(m_docbaseConnectionProvider.getDocbaseName());
						return session.getDocbaseId();
					}catch(DfException e){
						DfLogger.error(this, "Unable to get a session to docbase {0}", new String[]{m_docbaseConnectionProvider.getDocbaseName()}, null);
						throw new RuntimeException(e);
					}finally{
						if(session != null){
							sm.release(session);
						}
					}
				}
			});
			
			CacheManagerBuilder.setEhCacheConfigLocation(EHCACHE_CONFIG_RESOURCE);
			CacheManagerBuilder.setCacheManagementConfigurationLocation(CACHE_MANAGEMENT_RESOURCE);
			// All setters above must run before init, which builds the manager from them.
			CacheManagerBuilder.init();
			m_cacheManager = CacheManagerBuilder.getCacheManager();
		}
		return m_cacheManager;
	}
	
	/**
	 * Only the first call with a non-null provider takes effect; a later call throws
	 * IllegalStateException, while a null provider throws IllegalArgumentException and leaves the
	 * factory uninitialised. The interval is stored unchecked.
	 */
	public static void init(IDocbaseConnectionProvider docbaseConnectionProvider, int cacheCurrencyCheckIntervalMinutes){
			if(m_docbaseConnectionProvider == null){
				if(docbaseConnectionProvider!=null){
					m_docbaseConnectionProvider = docbaseConnectionProvider;
					m_cacheCurrencyCheckIntervalInMinutes = cacheCurrencyCheckIntervalMinutes;
				}else{
					throw new IllegalArgumentException("DocbaseConnectionProvider cannot be null");
				}
			}else{
				throw new IllegalStateException("Cannot initialize CacheManagerFactory more than once");
			}
	}
	
	/**
	 * Iterate over all the caches and flush all the data only for the BPM and XForms specific caches
	 */
	public static void refreshAllCaches(){
		Enumeration keys = getCacheManagementProperties().keys();
		String cacheName  = null;
		while(keys.hasMoreElements()){
			cacheName = (String) keys.nextElement();
			// For example a key "BPMProcessCache" is cleared and "UserCache" is left alone; keys
			// with no matching cache in the manager are skipped.
			if(cacheName.startsWith(BPM_CACHE_PREFIX) || cacheName.startsWith(XFORMS_CACHE_PREFIX)){ // Only BPM and XForms specific caches, other caches should not be touched here
				if(getCacheManager().getCache(cacheName)!=null){
					getCacheManager().getCache(cacheName).removeAll();
				}
			}
		}
	}
	
}
