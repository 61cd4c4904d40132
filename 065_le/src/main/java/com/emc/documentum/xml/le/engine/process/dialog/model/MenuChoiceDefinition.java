/*
 * A single selectable entry inside a menu: prompt, default flag, assertions, its own buttons and
 * an optional linked dialog or external application interface.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model;

import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.model.Assertion;

import java.util.List;

public interface MenuChoiceDefinition extends DialogItemDefinition
{
   PromptDefinition getPromptDefinition();

   boolean isDefault();

   List<Assertion> getAssertions();

   List<ButtonDefinition> getButtonDefinitions();

   DialogDefinition getDialogDefinition();

   ExtAppInterface getExtAppInterface();
}
