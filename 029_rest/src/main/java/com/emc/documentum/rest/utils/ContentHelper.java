/*
 * Splits comma-separated content descriptors (formats, modifiers, lengths and charsets) into lists
 * and sets them on a ContentfulObject. Every format split here is checked against
 * FormatRestrictionConfig, and a forbidden one throws RestContentFormatForbiddenException.
 */
package com.emc.documentum.rest.utils;

import com.emc.documentum.rest.config.FormatRestrictionConfig;
import com.emc.documentum.rest.error.IllegalParameterException;
import com.emc.documentum.rest.error.RestContentFormatForbiddenException;
import com.emc.documentum.rest.model.ContentfulObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ContentHelper {
   private static final String COMMA = ",";

   private ContentHelper() {
   }

   /**
    * @deprecated use <code>object.setFormats(splitFormat(format).iterator())</code> instead.
    */
   @Deprecated
   public static void setFormat(ContentfulObject object, String format) {
      object.setFormats(splitFormat(format).iterator());
   }

   /**
    * @deprecated use <code>
    *       object.setContentLengths(Arrays.asList(contentLength).iterator());
    *       object.setCharsets(split(charset).iterator());
    * </code> instead.
    */
   @Deprecated
   public static void setContentInfo(ContentfulObject object, long contentLength, String charset) {
      // A zero or negative length leaves the lengths unset, and the charset is still applied.
      if (contentLength > 0) {
         object.setContentLengths(Arrays.asList(contentLength).iterator());
      }
      object.setCharsets(split(charset).iterator());
   }

   /**
    * Only applies when allPrimary is set: every non-empty format after the first must equal the
    * first. For example, "pdf, ,pdf" passes because the blank entry is null, while "pdf,crtext"
    * throws IllegalParameterException.
    */
   public static void checkFormat(boolean allPrimary, String format) {
      if (!allPrimary) {
         return;
      }
      List<String> formats = splitFormat(format);
      if (formats.size() <= 1) {
         return;
      }
      for (int i = 1; i < formats.size(); i++) {
         if (!formats.get(0).equals(formats.get(i)) && !StringUtils.isEmpty(formats.get(i))) {
            throw new IllegalParameterException("format", format);
         }
      }
   }

   public static void setContentInfo(ContentfulObject object, String format, String modifier, int contentCount,
         String contentLength, String charset) {
      object.setFormats(splitFormat(format).iterator());
      object.setModifiers(split(modifier).iterator());
      object.setContentLengths(splitLengths(contentLength).iterator());
      object.setCharsets(split(charset).iterator());
      // The count is set as given and is not checked against the sizes of the lists.
      object.setSize(contentCount);
   }

   private static List<String> splitFormat(String fmt) {
      List<String> formats = split(fmt);
      for (String s : formats) {
         if (FormatRestrictionConfig.INSTANCE.isFormatForbidden(s)) {
            throw new RestContentFormatForbiddenException();
         }
      }
      return formats;
   }

   /**
    * Blank and negative entries become 0, and a non-numeric entry throws NumberFormatException.
    * For example, "10, ,-5" gives [10, 0, 0].
    */
   private static List<Long> splitLengths(String length) {
      if (StringUtils.isNotBlank(length)) {
         String[] strArray = length.split(COMMA);
         List<Long> longList = new ArrayList<>(strArray.length);
         for (String s : strArray) {
            long l;
            if (s.trim().isEmpty()) {
               l = 0;
            } else {
               l = Long.parseLong(s.trim());
            }
            if (l < 0) {
               l = 0;
            }
            longList.add(l);
         }
         return longList;
      } else {
         return Collections.emptyList();
      }
   }

   /**
    * Entries are trimmed, and blank ones become null so positions stay aligned: " a, ,b" gives [a,
    * null, b]. String.split drops trailing empty parts, so "a,b,," gives only [a, b]. Blank or
    * null input gives an empty, immutable list.
    */
   private static List<String> split(String str) {
      if (StringUtils.isNotBlank(str)) {
         String[] strArray = str.split(COMMA);
         List<String> strList = new ArrayList<>(strArray.length);
         for (String s : strArray) {
            s = s.trim();
            strList.add(s.isEmpty() ? null : s);
         }
         return strList;
      } else {
         return Collections.emptyList();
      }
   }
}
