/*
 * Immutable message item holding an ordered list of prompts, a title and a submit caption. The
 * caption is resolved through DialogCaptions.getCaption in the constructor, so getSubmitCaption
 * returns display text for a known key and the raw value otherwise. Type is always MESSAGE.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogItemDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MessageDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.Title;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

public class MessageDefinitionImpl extends AbstractDialogItemDefinitionImpl implements
   MessageDefinition
{
   private final List<PromptDefinition> promptDefinitions;
   private final Title title;
   private final String submitCaption;

   public MessageDefinitionImpl(String id, Applicability applicability,
      List<PromptDefinition> promptDefinitions, Title title, String submitCaption)
   {
      // A message has no enable expression: null is passed, so getEnableExpression always returns
      // null here, while applicability is kept.
      super(id, DialogItemDefinition.MESSAGE, null, applicability);
      this.promptDefinitions = CollectionUtil.immutableList(promptDefinitions);
      this.title = title;
      // Example: "ok05" is stored as the message text for "le.messages.dialog.labels.exit"; null
      // stays null.
      this.submitCaption = DialogCaptions.getCaption(submitCaption);
   }

   public List<PromptDefinition> getPromptDefinitions()
   {
      return this.promptDefinitions;
   }

   public String getSubmitCaption()
   {
      return this.submitCaption;
   }

   public Title getTitle()
   {
      return this.title;
   }
}
