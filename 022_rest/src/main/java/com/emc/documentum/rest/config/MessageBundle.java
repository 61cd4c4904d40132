package com.emc.documentum.rest.config;

import java.io.IOException;
import java.util.Locale;

/**
 * Message resource bundle.
 *
 */
public enum MessageBundle {
   INSTANCE;

   private final CoreResourceBundleMessageSource messageSource;

   /**
    * This runs once, on first use of the enum. An IOException fails class initialization, so every
    * later use throws NoClassDefFoundError.
    */
   private MessageBundle() {
      try {
         messageSource = ClasspathMessageLoader.INSTANCE.load();
      } catch (IOException e) {
         throw new IllegalStateException(e);
      }
   }

   /**
    * Look up the message bundle with code and use the current locale
    *
    * @param code
    * @param args
    * @return the resolved message
    */
   public String get(String code, Object... args) {
      // Uses the JVM default locale as read at each call.
      return get(code, Locale.getDefault(), args);
   }

   /**
    * Look up the message bundle with a given locale
    *
    * @param code
    * @param locale
    * @param args
    * @return the resolved message
    */
   public String get(String code, Locale locale, Object... args) {
      return messageSource.getMessage(code, args, locale);
   }

}
