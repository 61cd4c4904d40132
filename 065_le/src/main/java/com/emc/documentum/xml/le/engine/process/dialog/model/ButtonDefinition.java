/*
 * Exposes a button dialog item: its prompt, a dialog definition and an external application
 * interface.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model;

import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;

public interface ButtonDefinition extends DialogItemDefinition
{
   PromptDefinition getPromptDefinition();

   DialogDefinition getDialogDefinition();

   ExtAppInterface getExtAppInterface();
}
