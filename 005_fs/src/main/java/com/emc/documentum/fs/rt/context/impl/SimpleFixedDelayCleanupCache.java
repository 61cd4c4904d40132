/*
 * Supplies the storage map for FixedDelayCleanupCache. Each instance owns its own
 * ConcurrentHashMap from keys to expirable values and hands it to the superclass through getCache,
 * while the cleanup delay is passed up unchanged. The getCache call is reported to the Tracing
 * aspect.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.aspects.Tracing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * FixedDelayCleanupCache implementation using Map to store the expirable values
 * indexed by the keys.  Thread safe, using ConcurrentHashMap for storage.
 *
 */
public class SimpleFixedDelayCleanupCache<K, V> extends FixedDelayCleanupCache<K, V> {

	/*
	 * The cache storage
	 */
    private Map<K, IExpirableValue<V>> s_cache = new ConcurrentHashMap<K, IExpirableValue<V>>(); 
    
	/**
	 * Constructor with cleanup delay specified
	 * @param cleanupDelay
	 */
	public SimpleFixedDelayCleanupCache(long cleanupDelay) {
		// The delay is stored by the superclass; its unit and use are defined there.
		super(cleanupDelay);
	}

	@Override
	protected Map<K, IExpirableValue<V>> getCache() {

    	JoinPoint jp = Factory.makeJP(getCacheJoinPoint, this, this);
		try {
			Tracing.aspectOf().ajc$before$com_emc_documentum_fs_aspects_Tracing$1$8b9079b8(getCacheJoinPoint, jp);
			// The same map object is returned on every call, so whatever the superclass puts or
			// removes through it is the cache content. Being a ConcurrentHashMap, it rejects null
			// keys and values with a NullPointerException.
			Map<K, IExpirableValue<V>> ret = s_cache;
			Tracing.aspectOf().ajc$afterReturning$com_emc_documentum_fs_aspects_Tracing$2$8b9079b8(ret, getCacheJoinPoint, jp);
			return ret;
		} catch (Throwable ex) {
			Tracing.aspectOf().ajc$afterThrowing$com_emc_documentum_fs_aspects_Tracing$3$8b9079b8(ex, getCacheJoinPoint, jp);
			throw ex;
		}
	}
	private static JoinPoint.StaticPart getCacheJoinPoint;

	/**
	 * Called once from the static initializer, so the join point exists before getCache can run.
	 */
	private static void initJoinPoints() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SimpleFixedDelayCleanupCache.java",SimpleFixedDelayCleanupCache.class);
		getCacheJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getCache", "com.emc.documentum.fs.rt.context.impl.SimpleFixedDelayCleanupCache", "", "", "", "java.util.Map"), 19);
	}

	static {
		initJoinPoints();
	}
}
