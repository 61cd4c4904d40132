/*
 * Scans the classpath for message property files matching the pattern, reduces each file name to a
 * bundle base name, and returns a ResourceBundleMessageSource that reads those bundles as UTF-8;
 * it does not cache, so each load call rescans.
 */
package com.emc.documentum.rest.config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;

public enum ClasspathMessageLoader {

  INSTANCE;

  private static final Log LOGGER = LogFactory.getLog(ClasspathMessageLoader.class);

  private static final String MESSAGE_PROPERTIES_FILE_NAME_PATTERN = "classpath*:com/emc/documentum/rest/messages/rest-*messages*.properties";
  private static final String DEFAULT_ENCODING = "UTF-8";

  /**
   * Looks up for messages file matching {@link #MESSAGE_PROPERTIES_FILE_NAME_PATTERN} on classpath and produces
   * {@link ResourceBundleMessageSource}.
   *
   * @return ResourceBundleMessageSource which is loaded
   * @throws IOException
   */
  public ResourceBundleMessageSource load() throws IOException {
    List<String> messagePropertiesBaseNames = new ArrayList<String>();
    ResourcePatternResolver patternResolver = new PathMatchingResourcePatternResolver();
    Resource[] resources = patternResolver.getResources(MESSAGE_PROPERTIES_FILE_NAME_PATTERN);
    for (Resource resource : resources) {
      String resourceName = resource.getFilename();
      // Cuts at the first underscore, dropping any locale suffix, or else at the extension, e.g.
      // rest-core-messages_fr.properties and rest-core-messages.properties both give
      // rest-core-messages.
      int countryCode = resourceName.contains("_") ? resourceName.indexOf('_') : resourceName.lastIndexOf('.');
      // The fixed package path is used, not the resource's actual location, so base names resolve
      // under com/emc/documentum/rest/messages.
      String baseName = String.format("com/emc/documentum/rest/messages/%s", resourceName.substring(0, countryCode));
      // One entry is added per matched file, so several locale files of one bundle add the same
      // base name more than once.
      messagePropertiesBaseNames.add(baseName);
      if (LOGGER.isInfoEnabled())
        LOGGER.info("Message resource " + baseName + " is added.");
    }
    ResourceBundleMessageSource messageSource = new ResourceBundleMessageSource();
    messageSource.setDefaultEncoding(DEFAULT_ENCODING);
    messageSource.setBasenames(messagePropertiesBaseNames.toArray(new String[0]));
    return messageSource;

  }
}
