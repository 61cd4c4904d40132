/*
 * Immutable menu choice item that adds a prompt, assertions, buttons, a default flag, a dialog
 * definition and an external application interface to the base item fields. MenuDefinitionImpl
 * holds a list of these as its choices. Both lists are stored as the result of
 * CollectionUtil.immutableList; the other values are stored as given, without null checks. Type is
 * always MENUCHOICE.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.ButtonDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogItemDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MenuChoiceDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

public class MenuChoiceDefinitionImpl extends AbstractDialogItemDefinitionImpl implements
   MenuChoiceDefinition
{
   private final PromptDefinition prompt;

   private final List<Assertion> assertions;
   private final List<ButtonDefinition> buttonDefinitions;
   /**
    * Backs isDefault.
    */
   private final boolean dflt;
   private final DialogDefinition dialogDefinition;
   private final ExtAppInterface extAppInterface;

   /**
    * The default flag is the last constructor parameter even though it is declared before the
    * dialog and application fields; pass arguments in parameter order.
    */
   public MenuChoiceDefinitionImpl(String id, Expression enableExpression,
            Applicability applicability, PromptDefinition prompt, List<Assertion> assertions,
            List<ButtonDefinition> buttonDefinitions, DialogDefinition dialogDefinition,
            ExtAppInterface extAppInterface, boolean dflt)
   {
      // Fixes getType to MENUCHOICE (4) for every instance.
      super(id, DialogItemDefinition.MENUCHOICE, enableExpression, applicability);
      this.prompt = prompt;
      // Assertions and buttons keep the given order; their getters return the
      // CollectionUtil.immutableList result.
      this.assertions = CollectionUtil.immutableList(assertions);
      this.buttonDefinitions = CollectionUtil.immutableList(buttonDefinitions);
      this.dialogDefinition = dialogDefinition;
      this.extAppInterface = extAppInterface;
      this.dflt = dflt;
   }

   public List<Assertion> getAssertions()
   {
      return this.assertions;
   }

   public List<ButtonDefinition> getButtonDefinitions()
   {
      return this.buttonDefinitions;
   }

   public DialogDefinition getDialogDefinition()
   {
      return this.dialogDefinition;
   }

   public ExtAppInterface getExtAppInterface()
   {
      return this.extAppInterface;
   }

   public boolean isDefault()
   {
      return this.dflt;
   }

   public PromptDefinition getPromptDefinition()
   {
      return this.prompt;
   }
}
