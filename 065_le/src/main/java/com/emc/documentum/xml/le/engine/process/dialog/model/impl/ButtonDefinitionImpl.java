/*
 * Immutable button item that adds a prompt, a dialog definition and an external application
 * interface to the base item fields. Its type code is always BUTTON, set in the constructor, and
 * none of the three added values is checked, so each getter may return null if null was passed in.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.ButtonDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogItemDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.model.Applicability;

public class ButtonDefinitionImpl extends AbstractDialogItemDefinitionImpl implements ButtonDefinition
{
   private final PromptDefinition prompt;

   private final DialogDefinition dialogDefinition;

   private final ExtAppInterface extAppInterface;

   public ButtonDefinitionImpl(String id, Expression enableExpression, Applicability applicability,
            PromptDefinition prompt, DialogDefinition dialogDefinition, ExtAppInterface extAppInterface)
   {
      // The type is fixed here rather than taken from the caller, so getType on every instance
      // returns BUTTON (5).
      super(id, DialogItemDefinition.BUTTON, enableExpression, applicability);
      this.prompt = prompt;
      this.dialogDefinition = dialogDefinition;
      this.extAppInterface = extAppInterface;
   }

   public DialogDefinition getDialogDefinition()
   {
      return this.dialogDefinition;
   }

   public ExtAppInterface getExtAppInterface()
   {
      return this.extAppInterface;
   }

   public PromptDefinition getPromptDefinition()
   {
      return this.prompt;
   }
}
