/*
 * Supplies the sanitizer settings through a single enum instance. Creating the instance appends a
 * properties file as a property source of the shared AppEnvironment. Each accessor then reads one
 * key and falls back to a built-in default when the key is absent. By default both switches are
 * off, the size limit is 500000, the charset is UTF-8 and the formats are "html,pub_html".
 */
package com.emc.documentum.rest.config;

public enum SanitizerConfig {

   INSTANCE;

   private SanitizerConfig() {
      AppEnvironment.INSTANCE.addLastPropertySource("rest-api-sanitizer-config.properties");
   }

   public boolean isSanitizeMetadata() {
      return AppEnvironment.INSTANCE.get("rest.sanitize.type.metadata", Boolean.class, false);
   }

   public boolean isSanitizeContent() {
      return AppEnvironment.INSTANCE.get("rest.sanitize.type.content", Boolean.class, false);
   }

   public int maxSanitizeContentSize() {
      return AppEnvironment.INSTANCE.get("rest.sanitize.content.max.size", Integer.class, 500000);
   }

   public String defaultSanitizeContentCharset() {
      return AppEnvironment.INSTANCE.get("rest.sanitize.content.default.charset", String.class, "UTF-8");
   }

   public String sanitizeContentFormat() {
      return AppEnvironment.INSTANCE.get("rest.sanitize.content.format", String.class, "html,pub_html");
   }


}
