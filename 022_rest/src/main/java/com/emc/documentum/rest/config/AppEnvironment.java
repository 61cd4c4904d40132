package com.emc.documentum.rest.config;

import com.emc.documentum.rest.util.LogHelper;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.PropertySource;
import org.springframework.core.env.PropertySources;
import org.springframework.core.env.StandardEnvironment;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.ResourcePropertySource;

/**
 * Singleton holding one StandardEnvironment for the whole application; every lookup and every
 * added file goes through INSTANCE.
 */
public enum AppEnvironment {

   INSTANCE;
   private static final Log logger = LogFactory.getLog(AppEnvironment.class);
   /**
    * A StandardEnvironment already holds JVM system properties and OS environment variables, so
    * those keys resolve before any file is added.
    */
   private ConfigurableEnvironment env = new StandardEnvironment();

   /**
    * Get the String value associated with the given key.
    *
    * @param key
    * @return the matched value or null if not found
    */
   public String get(String key) {
      return env.getProperty(key);
   }

   /**
    * Get the T value of the specified class associated with the given key.
    *
    * @param key
    * @param targetType
    * @return the matching value or null if not found
    */
   public <T> T get(String key, Class<T> targetType) {
      return env.getProperty(key, targetType);
   }

   /**
    * Get the T value of the specified class associated with the given key, or defaultValue.
    * For String values, a blank value also yields defaultValue.
    *
    * @param key
    * @param targetType
    * @param defaultValue
    * @return the matching value or defaultValue
    */
   @SuppressWarnings({"unchecked"})
   public <T> T get(String key, Class<T> targetType, T defaultValue) {
      T v = null;

      // Strings are handled separately so that a blank value such as "  " also yields
      // defaultValue. For other types the default applies only when the key is absent.
      if (targetType.equals(String.class)) {
         v = env.getProperty(key, targetType);
         if (v == null || ((String) v).trim().length() == 0) {
            v = defaultValue;
         }
      } else {
         v = env.getProperty(key, targetType, defaultValue);
      }

      return v;
   }

   /**
    * Add the property source loaded from the given classpath location before others in the set.
    *
    * @param propertySourceClasspath
    */
   public synchronized void addFirstPropertySource(String propertySourceClasspath) {
      // Frame 0 is getStackTrace and frame 1 is this method, so index 2 names the caller.
      LogHelper.info(logger, "Class %s addFirstPropertySource %s.", Thread
            .currentThread().getStackTrace()[2].getClassName(), propertySourceClasspath);
      // Sources are searched in order, so keys here override those of every source already
      // present.
      env.getPropertySources().addFirst(loadPropertySource(propertySourceClasspath));
   }

   /**
    * Add the property source loaded from the given classpath location after others in the set.
    *
    * @param propertySourceClasspath
    */
   public synchronized void addLastPropertySource(String propertySourceClasspath) {
      LogHelper.info(logger, "Class %s addLastPropertySource %s.", Thread
            .currentThread().getStackTrace()[2].getClassName(), propertySourceClasspath);
      // Keys here apply only where no earlier source defines them.
      env.getPropertySources().addLast(loadPropertySource(propertySourceClasspath));
   }

   /**
    * Return the set of PropertySource objects for this application.
    *
    * @return the property sources
    */
   public PropertySources getPropertySources() {
      return env.getPropertySources();
   }

   private PropertySource<Map<String, Object>> loadPropertySource(final String propertySourceClasspath) {
      Resource config = new ClassPathResource(propertySourceClasspath);
      try {
         return new ResourcePropertySource(config);
      } catch (IOException e) {
         // A missing or unreadable file surfaces as an unchecked exception.
         throw new IllegalStateException(e);
      }
   }

}
