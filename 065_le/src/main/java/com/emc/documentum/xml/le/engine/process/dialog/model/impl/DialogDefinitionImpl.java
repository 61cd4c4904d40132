/*
 * Immutable dialog definition holding an id, applicability, title, root item group, help text and
 * three button captions. The captions are run through DialogCaptions.getCaption once in the
 * constructor, so each caption getter returns resolved display text (or the raw value when it is
 * not a known key, or null) without any further lookup. The root group is kept as a single
 * DialogGroupDefinition, from which the items of the dialog are reached.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogGroupDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.Title;
import com.emc.documentum.xml.le.engine.process.model.Applicability;

public class DialogDefinitionImpl implements DialogDefinition
{
   private final String id;

   private final Applicability applicability;

   private final Title title;

   private final DialogGroupDefinition dialogGroupDefinition;

   private final String cancelCaption;

   private final String resetCaption;

   private final String submitCaption;

   private final String helpInfo;

   /**
    * Note the caption parameters come in submit, cancel, reset order, which differs from the field
    * order; passing them positionally in field order would swap the labels.
    */
   public DialogDefinitionImpl(String id, Applicability applicability, Title title,
      DialogGroupDefinition dialogGroupDefinition, String submitCaption, String cancelCaption,
      String resetCaption, String helpInfo)
   {
      this.id = id;
      this.applicability = applicability;
      this.title = title;
      this.dialogGroupDefinition = dialogGroupDefinition;
      // Example: a cancelCaption of "ca03" becomes the message text for
      // "le.messages.dialog.labels.no", while a caption such as "Stop" is stored as is and null
      // stays null.
      this.cancelCaption = DialogCaptions.getCaption(cancelCaption);
      this.resetCaption = DialogCaptions.getCaption(resetCaption);
      this.submitCaption = DialogCaptions.getCaption(submitCaption);
      // Help text is stored verbatim, unlike the captions.
      this.helpInfo = helpInfo;
   }

   public Applicability getApplicability()
   {
      return this.applicability;
   }

   public String getCancelCaption()
   {
      return this.cancelCaption;
   }

   public String getHelpInfo()
   {
      return this.helpInfo;
   }

   public String getId()
   {
      return this.id;
   }

   public String getResetCaption()
   {
      return this.resetCaption;
   }

   public String getSubmitCaption()
   {
      return this.submitCaption;
   }

   public Title getTitle()
   {
      return this.title;
   }

   public DialogGroupDefinition getDialogGroupDefinition()
   {
      return this.dialogGroupDefinition;
   }
}
