package com.emc.documentum.bpm.infra.cache.app;

import com.emc.documentum.bpm.infra.cache.CacheException;
import com.emc.documentum.bpm.infra.cache.CacheManager;
import com.emc.documentum.bpm.infra.cache.RepositoryIdProvider;
import com.emc.documentum.bpm.infra.cache.decorators.builder.impl.AbstractCacheDecoratorBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * Builds the application's CacheManager from two class path resources: the Ehcache configuration
 * and the cache management properties, whose keys name the caches. A named cache that the Ehcache
 * configuration does not hold gets the configuration's default cache settings.
 */
public class CacheManagerBuilder {

	private static AbstractCacheDecoratorBuilder s_decoratorBuilder = null;
	private static RepositoryIdProvider s_repositoryIdProvider = null;
	private static String s_ehCacheConfigLocation = null;
	private static String s_cacheManagementConfigurationLocation = null;
	private static CacheManager s_cacheManager = null;

	public static void setCacheDecoratorBuilder(AbstractCacheDecoratorBuilder decoratorBuilder) {
		s_decoratorBuilder = decoratorBuilder;
	}

	public static void setRepositoryIdProvider(RepositoryIdProvider repositoryIdProvider) {
		s_repositoryIdProvider = repositoryIdProvider;
	}

	public static void setEhCacheConfigLocation(String location) {
		s_ehCacheConfigLocation = location;
	}

	public static void setCacheManagementConfigurationLocation(String location) {
		s_cacheManagementConfigurationLocation = location;
	}

	/**
	 * Builds the CacheManager from the resources and the builder and provider set before.
	 */
	public static synchronized void init() {
		ClassLoader loader = CacheManagerBuilder.class.getClassLoader();
		URL ehcacheConfig = loader.getResource(s_ehCacheConfigLocation);
		if (ehcacheConfig == null) {
			throw new CacheException("Unable to locate file : " + s_ehCacheConfigLocation);
		}
		Properties cacheNames = new Properties();
		InputStream in = loader.getResourceAsStream(s_cacheManagementConfigurationLocation);
		if (in == null) {
			throw new CacheException("Unable to locate file : " + s_cacheManagementConfigurationLocation);
		}
		try {
			cacheNames.load(in);
		} catch (IOException e) {
			throw new CacheException("Error loading file : " + s_cacheManagementConfigurationLocation, e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// ignore.
			}
		}

		net.sf.ehcache.CacheManager ehcacheManager = net.sf.ehcache.CacheManager.newInstance(ehcacheConfig);
		for (String name : cacheNames.stringPropertyNames()) {
			ehcacheManager.addCacheIfAbsent(name);
		}
		s_cacheManager = new CacheManager(ehcacheManager, s_decoratorBuilder, s_repositoryIdProvider);
	}

	/**
	 * @return the CacheManager built by the last init(), or null before it.
	 */
	public static CacheManager getCacheManager() {
		return s_cacheManager;
	}
}
