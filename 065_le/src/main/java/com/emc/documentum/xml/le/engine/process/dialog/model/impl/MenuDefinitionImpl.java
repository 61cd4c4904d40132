/*
 * Immutable menu item that adds a prompt, three layout codes, an ordered list of choices and a
 * mandatory flag to the base item fields. The codes use the FLOW_TYPE_, SELECT_TYPE_ and
 * CHOICE_TYPE_ constants from MenuDefinition, but the constructor stores whatever integers it
 * receives without range checks. Type is always MENU.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogItemDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MenuChoiceDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.MenuDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

public class MenuDefinitionImpl extends AbstractDialogItemDefinitionImpl implements MenuDefinition
{
   private final PromptDefinition prompt;

   private final int flowType;
   private final int selectType;
   private final int choiceType;
   private final List<MenuChoiceDefinition> menuChoiceDefinitions;
   private final boolean mandatory;

   /**
    * Parameter order is choiceType, flowType, selectType; because all three are int and share
    * values 1 and 2, swapping them compiles and silently mislabels the menu, e.g. passing
    * SELECT_TYPE_MULTIPLE (2) in the first slot yields CHOICE_TYPE_PULLDOWN.
    */
   public MenuDefinitionImpl(String id, Expression enableExpression, Applicability applicability,
            PromptDefinition prompt, int choiceType, int flowType, int selectType,
            List<MenuChoiceDefinition> menuChoiceDefinitions, boolean mandatory)
   {
      // Fixes getType to MENU (3) for every instance.
      super(id, DialogItemDefinition.MENU, enableExpression, applicability);
      this.prompt = prompt;
      this.choiceType = choiceType;
      this.flowType = flowType;
      this.selectType = selectType;
      // Choices keep the given order; the getter returns the CollectionUtil.immutableList result.
      this.menuChoiceDefinitions = CollectionUtil.immutableList(menuChoiceDefinitions);
      this.mandatory = mandatory;
   }

   public int getChoiceType()
   {
      return this.choiceType;
   }

   public int getFlowType()
   {
      return this.flowType;
   }

   public List<MenuChoiceDefinition> getMenuChoiceDefinitions()
   {
      return this.menuChoiceDefinitions;
   }

   public PromptDefinition getPromptDefinition()
   {
      return this.prompt;
   }

   public int getSelectType()
   {
      return this.selectType;
   }

   public boolean isMandatory()
   {
      return this.mandatory;
   }
}
