/*
 * A message dialog item: a title, a submit caption and a list of prompts.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model;

import java.util.List;

public interface MessageDefinition extends DialogItemDefinition
{
   String getSubmitCaption();

   Title getTitle();

   List<PromptDefinition> getPromptDefinitions();
}
