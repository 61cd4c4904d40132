/*
 * Wraps a cache in a decorator chosen by configuration. The cache's name is the key into the cache
 * management properties, and the value there names a class that is loaded and built around the
 * cache. A class that cannot be found leaves the cache undecorated; any other failure is logged
 * and raised as a CacheException.
 */
package com.emc.documentum.bpm.infra.cache.extension.decorator.builder.impl;

import com.documentum.fc.common.DfLogger;
import com.emc.documentum.bpm.infra.cache.Cache;
import com.emc.documentum.bpm.infra.cache.CacheException;
import com.emc.documentum.bpm.infra.cache.CacheManager;
import com.emc.documentum.bpm.infra.cache.decorators.builder.impl.AbstractCacheDecoratorBuilder;
import com.emc.documentum.bpm.infra.cache.extension.CacheManagerFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

public class CacheValidationDecoratorBuilder extends AbstractCacheDecoratorBuilder {
  public Cache createCacheDecorator(CacheManager cm, Cache cache) {
    String className = getProperty(cache.getName());

    return buildDecorator(cache, className);
  }

  private Cache buildDecorator(Cache cache, String className) {
    Object object = null;
    try {
      Class objectClass = Class.forName(className);
      // getConstructor finds only a public constructor taking exactly one Cache; when there is
      // none, the exception ends in the general handler below.
      Constructor constructor = objectClass.getConstructor(new Class[] { Cache.class });

      object = createObject(constructor, new Object[] { cache });
    } catch (ClassNotFoundException e) {
      // An unknown class name is not an error, and the undecorated cache is returned.
      return cache;
    } catch (Exception e) {
      DfLogger.error(this, "Unable to instantiate class {0}", new String[] { className }, null);
      throw new CacheException(MessageFormat.format("Unable to instantiate class {0}", new Object[] { className }), e);
    }

    return (Cache)object;
  }

  private static Object createObject(Constructor constructor, Object[] arguments) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
    return constructor.newInstance(arguments);
  }

  /**
   * The method is static and synchronized, so reads of the properties lock on the class object.
   */
  private synchronized static String getProperty(String cacheName) {
    return CacheManagerFactory.getCacheManagementProperties().getProperty(cacheName);
  }
}
