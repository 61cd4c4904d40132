/*
 * Maps short caption keys to message codes and resolves them to display text through MessageUtil.
 * The mapping table is private, filled once in the static initializer and never altered
 * afterwards. DialogDefinitionImpl and MessageDefinitionImpl call getCaption in their
 * constructors, so captions are stored already resolved. Keys fall into three groups:
 * confirm-style, cancel-style and reset-style labels.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model.impl;

import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.impl.MessageUtil;

import java.util.Map;

public final class DialogCaptions
{
   public static final String OK01 = "ok01";
   public static final String OK02 = "ok02";
   public static final String OK03 = "ok03";
   public static final String OK04 = "ok04";
   public static final String OK05 = "ok05";

   public static final String CA01 = "ca01";
   public static final String CA02 = "ca02";
   public static final String CA03 = "ca03";
   public static final String CA04 = "ca04";
   public static final String CA05 = "ca05";

   public static final String RE01 = "re01";
   public static final String RE02 = "re02";

   /**
    * Key to message code table; only the static block below writes to it.
    */
   private static final Map<String, String> CAPTIONS = CollectionUtil.map();

   static
   {
      CAPTIONS.put(OK01, "le.messages.dialog.labels.ok");
      CAPTIONS.put(OK02, "le.messages.dialog.labels.submit");
      CAPTIONS.put(OK03, "le.messages.dialog.labels.yes");
      CAPTIONS.put(OK04, "le.messages.dialog.labels.continue");
      CAPTIONS.put(OK05, "le.messages.dialog.labels.exit");

      CAPTIONS.put(CA01, "le.messages.dialog.labels.cancel");
      CAPTIONS.put(CA02, "le.messages.dialog.labels.abort");
      CAPTIONS.put(CA03, "le.messages.dialog.labels.no");
      CAPTIONS.put(CA04, "le.messages.dialog.labels.end");
      CAPTIONS.put(CA05, "le.messages.dialog.labels.quit");

      CAPTIONS.put(RE01, "le.messages.dialog.labels.reset");
      CAPTIONS.put(RE02, "le.messages.dialog.labels.clear");
   }

   /**
    * Private constructor: the class only offers static members.
    */
   private DialogCaptions()
   {
   }

   /**
    * Returns null for null, the caption key itself when it is not in the table, and otherwise the
    * text MessageUtil.getMessage gives for the mapped code. Example: "ok02" maps to
    * "le.messages.dialog.labels.submit", which is then looked up; "Send" has no entry and comes
    * back unchanged as "Send". Any literal caption text therefore passes through untouched, and
    * the table only applies to the twelve keys listed above.
    */
   public static String getCaption(String captionKey)
   {
      if (captionKey == null)
      {
         return null;
      }

      String messageCode = CAPTIONS.get(captionKey);

      if (messageCode == null)
      {
         return captionKey;
      }
      else
      {
         return MessageUtil.getMessage(messageCode);
      }
   }
}
