/*
 * Wraps Spring's reloadable bundle lookup with per-locale caches. Both resolve hooks first check a
 * map for the requested locale, and only on a miss do they call the parent, storing any non-null
 * result. The default locale uses its own pair of maps, while other locales get maps created on
 * first use inside the outer locale-keyed maps.
 */
package com.emc.documentum.rest.config;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.context.support.ReloadableResourceBundleMessageSource;

/**
 * Message source supporting resource-message-bundles that caches
 * resolved messages and formats per locale.
 *
 */
public class CoreResourceBundleMessageSource extends ReloadableResourceBundleMessageSource {

   /**
    * Each outer map is keyed by locale and holds one code-keyed map per locale other than
    * defaultLocale.
    */
   private final Map<Locale, Map<String, MessageFormat>> formatMap = new ConcurrentHashMap<Locale, Map<String, MessageFormat>>();
   private final Map<Locale, Map<String, String>> messageMap = new ConcurrentHashMap<Locale, Map<String, String>>();

   /**
    * Fixed when the class loads; a later Locale.setDefault call does not change which locale uses
    * the dedicated maps.
    */
   private static final Locale defaultLocale = Locale.getDefault();

   private final Map<String, MessageFormat> defaultFormatMap = new ConcurrentHashMap<String, MessageFormat>();
   private final Map<String, String> defaultMessageMap = new ConcurrentHashMap<String, String>();

   /**
    * Resolves the message from the cache, falling back to the parent lookup.
    */
   @Override
   protected String resolveCodeWithoutArguments(String code, Locale locale) {
      // The parent calls this for messages resolved without arguments.
      return getMessage(code, locale);
   }

   /**
    * Resolves the format from the cache, falling back to the parent lookup.
    */
   @Override
   protected MessageFormat resolveCode(String code, Locale locale) {
      return getFormat(code, locale);
   }

   private Map<String, MessageFormat> getFormatMap(Locale locale) {
      Map<String, MessageFormat> map = null;
      if (defaultLocale.equals(locale)) {
         map = defaultFormatMap;
      } else {
         map = formatMap.get(locale);
         if (map == null) {
            map = new ConcurrentHashMap<String, MessageFormat>();
            formatMap.put(locale, map);
         }
      }
      return map;
   }

   private Map<String, String> getMessageMap(Locale locale) {
      Map<String, String> map = null;
      if (defaultLocale.equals(locale)) {
         map = defaultMessageMap;
      } else {
         map = messageMap.get(locale);
         if (map == null) {
            map = new ConcurrentHashMap<String, String>();
            messageMap.put(locale, map);
         }
      }
      return map;
   }

   private MessageFormat getFormat(String code, Locale locale) {
      Map<String, MessageFormat> map = getFormatMap(locale);
      MessageFormat format = map.get(code);
      if (format == null) {
         // Only a miss reaches the parent; a code the parent cannot resolve returns null and is
         // not stored, so it is looked up again on every call.
         format = super.resolveCode(code, locale);
         if (format != null) {
            map.put(code, format);
         }
      }
      return format;
   }

   private String getMessage(String code, Locale locale) {
      Map<String, String> map = getMessageMap(locale);
      String message = map.get(code);
      if (message == null) {
         message = super.resolveCodeWithoutArguments(code, locale);
         if (message != null) {
            map.put(code, message);
         }
      }
      return message;
   }

}
