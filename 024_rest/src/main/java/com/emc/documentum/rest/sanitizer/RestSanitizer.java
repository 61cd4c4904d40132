/*
 * Cleans metadata values and content streams. Whether metadata is sanitized is fixed per instance
 * when it is constructed. String values, whether single, in lists or in map values, are replaced
 * in place by AntiSamySanitizer output. Content sanitizing is static and depends on the global
 * switch and the format set built when the class loads.
 */
package com.emc.documentum.rest.sanitizer;

import com.emc.documentum.rest.config.SanitizerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class RestSanitizer {

   /**
    * Holds lower-case format names. It is filled once when the class loads.
    */
   private static final Set<String> SANITIZE_FORMAT = new HashSet<String>();

   // Collects the configured comma-separated content formats as lower-case names.
   static {
      String formatStr = SanitizerConfig.INSTANCE.sanitizeContentFormat();
      // The default "html,pub_html" yields {html, pub_html}, and " HTML , " yields {html}, because
      // blank entries are skipped.
      String[] formats = formatStr.split(",");
      for (String f : formats) {
         f = f.trim();
         if (f.length() > 0) {
            // Stored lower-case; content lookups lower-case the format as well, so names match
            // regardless of case.
            SANITIZE_FORMAT.add(f.toLowerCase());
         }
      }
   }

   private final boolean isSanitizeMetadata;
   public RestSanitizer() {
      this(false, false);
   }

   public RestSanitizer(boolean enforceMetadata, boolean skipMetadata) {
      // enforceMetadata overrides everything, then skipMetadata turns sanitizing off, and
      // otherwise the configured flag decides. For example, (false, true) gives false whatever the
      // configuration says.
      isSanitizeMetadata = enforceMetadata ? true : (!skipMetadata && SanitizerConfig.INSTANCE.isSanitizeMetadata());
   }

   public String sanitize(String metadata) {
      return isSanitizeMetadata ? new AntiSamySanitizer().sanitizeString(metadata) : metadata;
   }

   public Object sanitize(Object metadata) {
      // Null and non-String values are returned unchanged.
      return isSanitizeMetadata && metadata != null && metadata.getClass() == String.class
            ? new AntiSamySanitizer().sanitizeString((String) metadata) : metadata;
   }

   public List<?> sanitize(List<?> metadatas) {
      if (isSanitizeMetadata && metadatas != null) {
         // The list is changed in place through ListIterator.set, and the same list object is
         // returned.
         ListIterator i = metadatas.listIterator();
         while (i.hasNext()) {
            Object o = i.next();
            if (o != null && o.getClass() == String.class) {
               i.set(new AntiSamySanitizer().sanitizeString((String) o));
            }
         }
      }
      return metadatas;
   }

   public Map<?, ?> sanitize(Map<?, ?> metadatas) {
      if (isSanitizeMetadata && metadatas != null) {
         for (Map.Entry entry : metadatas.entrySet()) {
            if (entry.getValue() != null && entry.getValue().getClass() == String.class) {
               // The value goes through sanitize(String), and each matching entry of the map is
               // rewritten in place.
               entry.setValue(sanitize((String) entry.getValue()));
            }
         }
      }
      return metadatas;
   }

   public static InputStream sanitize(InputStream input, String format) throws IOException {
      return sanitize(input, format, null);
   }

   public static InputStream sanitize(InputStream input, String format, String charset) throws IOException {

      // Returns the input itself unless content sanitizing is on, the format is non-null and its
      // lower-cased name is in the set. For example, "PUB_HTML" matches under the default formats
      // and is sanitized with the configured size limit.
      return SanitizerConfig.INSTANCE.isSanitizeContent() && format != null
            && SANITIZE_FORMAT.contains(format.toLowerCase())
            ? new AntiSamySanitizer(SanitizerConfig.INSTANCE.maxSanitizeContentSize()).sanitizeHtml(input,
                                                                                                    charset)
            : input;
   }
}
