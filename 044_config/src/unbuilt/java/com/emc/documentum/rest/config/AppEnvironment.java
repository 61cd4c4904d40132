package com.emc.documentum.rest.config;

import java.io.IOException;
import java.util.Map;

import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.PropertySource;
import org.springframework.core.env.PropertySources;
import org.springframework.core.env.StandardEnvironment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.ResourcePropertySource;

/**
 * This class lets the runtime system look up application environment. Use this
 * class to get environment variables.
 *
 */
public enum AppEnvironment {
  /**
   * One instance per class loader; every caller shares the same property sources.
   */
  INSTANCE;

  /**
   * StandardEnvironment starts with JVM system properties and OS environment variables. Sources
   * added first are searched before them, and sources added last after them.
   */
  private ConfigurableEnvironment env = new StandardEnvironment();
  /**
   * Look up application environment
   * @param key The key to look up
   * @return Returns the value of the key if it exists.
   */
  public String get(String key) {
    return env.getProperty(key);
  }

  /**
   * Look up application environment, and convert to targetType
   * @param key  The key to look up
   * @param targetType
   * @return Returns the value of the key if it exits, and it will be convert to targetType.
   */
  public <T> T get(String key, Class<T> targetType) {
    return env.getProperty(key, targetType);
  }

  /**
   * Look up application environment, and convert to targetType,  and return default value if the key does not have a value
   * @param key
   * @param targetType
   * @param defaultValue
   * @return Returns the value of the key if it exits, if the key does not have a value, return the default value
   */
  public <T> T get(String key, Class<T> targetType, T defaultValue) {
    T v = null;
    // For String, a blank value counts as missing. For example, "rest.namespace=   " returns
    // defaultValue. For other types, only an absent key gives the default.
    if (targetType.equals(String.class)) {
      v = (T) env.getProperty(key, targetType);
      if(v == null || ((String)v).trim().length() == 0) {
        v = defaultValue;
      }
    }
    else
      v = env.getProperty(key, targetType, defaultValue);
    return v;
  }

  /**
   * Add the property file at propertySourceClasspath to make its content part of the application environment.
   * The properties with high precedence overwrites lower properties sources.
   * @param propertySourceClasspath
   */
  public synchronized void addFirstPropertySource(String propertySourceClasspath) {
    // Keys in this file override system properties, environment variables and every source added
    // earlier.
    env.getPropertySources().addFirst(loadPropertySource(propertySourceClasspath));
  }

  /**
   * Add the property file at propertySourceClasspath to make its content part of the application environment.
   * The properties with high precedence does not overwrite lower properties sources.
   * @param propertySourceClasspath
   */
  public synchronized void addLastPropertySource(String propertySourceClasspath) {
    // Keys here are used only when no earlier source defines them.
    env.getPropertySources().addLast(loadPropertySource(propertySourceClasspath));
  }

  /**Get all the property sources
   */
  public PropertySources getPropertySources() {
    return (env.getPropertySources());
  }

  private PropertySource<Map<String,Object>> loadPropertySource(String propertySourceClasspath) {
    Resource config = new ClassPathResource(propertySourceClasspath);
    try {
      PropertySource<Map<String, Object>> ps = new ResourcePropertySource(config);
      return ps;
    } catch (IOException e) {
      // A missing or unreadable file surfaces as an unchecked exception to the caller.
      throw new IllegalStateException(e);

    }
  }
}
