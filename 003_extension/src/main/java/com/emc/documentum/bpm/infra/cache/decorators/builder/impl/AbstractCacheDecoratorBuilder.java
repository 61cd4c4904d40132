package com.emc.documentum.bpm.infra.cache.decorators.builder.impl;

import com.emc.documentum.bpm.infra.cache.Cache;
import com.emc.documentum.bpm.infra.cache.CacheManager;

/**
 * Wraps each cache of a CacheManager, when it is first asked for, in the decorator that the
 * application chooses for it.
 */
public abstract class AbstractCacheDecoratorBuilder {

	/**
	 * @return the decorated cache, or the cache itself when it needs no decorator.
	 */
	public abstract Cache createCacheDecorator(CacheManager cm, Cache cache);
}
