/*
 * Builds the message source by finding rest-*messages*.properties files on the classpath. It
 * searches each package named in the rest.extension.message.packages setting, read from
 * AppEnvironment, and then the default messages directory. Found files are grouped by directory,
 * each file name is cut down to a bundle base name, and the base names, in that order, go to a new
 * CoreResourceBundleMessageSource that reads them as UTF-8.
 */
package com.emc.documentum.rest.config;

import com.emc.documentum.rest.util.LogHelper;
import com.google.common.base.Strings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The class loads all rest-*messages*.properties under com/emc/documentum/rest/messages to instantiate a CoreResourceBundleMessageSource.
 * Additional packages listed in the property rest.extension.message.packages are searched for rest-*messages*.properties as well.
 */
public enum ClasspathMessageLoader {
   INSTANCE;

   private static final Log logger = LogFactory.getLog(ClasspathMessageLoader.class);
   private static final String MESSAGE_PROPERTIES_CLASSPATH_PATTERN = "classpath*:";
   private static final String MESSAGE_PROPERTIES_DIRECTORY_PATTERN = "com/emc/documentum/rest/messages";
   private static final String MESSAGE_PROPERTIES_FILE_NAME_PATTERN = "/rest-*messages*.properties";
   private static final String DEFAULT_ENCODING = "UTF-8";

   public CoreResourceBundleMessageSource load() throws IOException {

      // Extension packages are registered before the default message location

      // First look up message properties in the configured extension packages, skipped if none
      MultiValueMap<String, Resource> resourceMap = new LinkedMultiValueMap<String, Resource>();
      // Gets one entry per found file, so a bundle with several locale files, such as
      // rest-core-messages.properties and rest-core-messages_fr.properties, adds the same base
      // name more than once.
      List<String> messagePropertiesBaseNames = new ArrayList<String>();
      PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();

      // A missing or empty setting skips the extension search; a value such as
      // "com.myapp.rest.messages, com.other.messages" is split on commas.
      String otherPackages = AppEnvironment.INSTANCE.get("rest.extension.message.packages");
      if (!Strings.isNullOrEmpty(otherPackages)) {
         String[] packages = otherPackages.split(",");
         for (String pack : packages) {
            // Each entry is trimmed and its dots become slashes, so " com.myapp.rest.messages"
            // turns into com/myapp/rest/messages, which serves as both the search directory and
            // the map key.
            String extDirectoryPattern = pack.trim().replace(".", "/");
            String extPattern = getCustomMessagePattern(extDirectoryPattern);
            // The classpath*: prefix makes the resolver return matches from every classpath root,
            // so one directory present in several jars can yield several resources.
            Resource[] extResources = resolver.getResources(extPattern);
            if (extResources.length > 0) {
               for (Resource resource : extResources) {
                  resourceMap.add(extDirectoryPattern, resource);
               }
            }
         }
      }

      // Then look up message properties in the default location
      String defaultPattern = getDefaultMessagePattern();
      Resource[] defaultResources = resolver.getResources(defaultPattern);
      for (Resource resource : defaultResources) {
         resourceMap.add(MESSAGE_PROPERTIES_DIRECTORY_PATTERN, resource);
      }

      // The linked map keeps insertion order, so extension base names land in the array ahead of
      // the default ones.
      for (Map.Entry<String, List<Resource>> entry : resourceMap.entrySet()) {
         for (Resource resource : entry.getValue()) {
            String resourceName = resource.getFilename();
            // The name is cut at its first underscore if it has one, otherwise before its last
            // dot: rest-core-messages_fr.properties and rest-core-messages.properties both give
            // rest-core-messages.
            int cutIndex = resourceName.contains("_")?
                  resourceName.indexOf('_') :
                  resourceName.lastIndexOf('.');
            String messageFileName = resourceName.substring(0, cutIndex);
            // For example, com/emc/documentum/rest/messages/rest-core-messages, with no locale
            // suffix or extension.
            String baseName = String.format("%s/%s", entry.getKey(), messageFileName);
            messagePropertiesBaseNames.add(baseName);
            LogHelper.info(logger, "Message resource %s is added.", baseName);
         }
      }

      CoreResourceBundleMessageSource messageSource = new CoreResourceBundleMessageSource();
      messageSource.setDefaultEncoding(DEFAULT_ENCODING);
      messageSource.setBasenames(messagePropertiesBaseNames.toArray(new String[0]));
      return messageSource;
   }

   private String getDefaultMessagePattern() {
      // The result would be: classpath*:com/emc/documentum/rest/messages/rest-*messages*.properties
      return MESSAGE_PROPERTIES_CLASSPATH_PATTERN + MESSAGE_PROPERTIES_DIRECTORY_PATTERN + MESSAGE_PROPERTIES_FILE_NAME_PATTERN;
   }

   private String getCustomMessagePattern(String extDirectoryPattern) {
      // The result would be e.g. classpath*:com/myapp/rest/messages/rest-*messages*.properties
      return MESSAGE_PROPERTIES_CLASSPATH_PATTERN + extDirectoryPattern + MESSAGE_PROPERTIES_FILE_NAME_PATTERN;
   }

}
