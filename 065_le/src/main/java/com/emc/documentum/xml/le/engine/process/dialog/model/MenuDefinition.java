/*
 * A menu dialog item combining a prompt, a list of choices, a mandatory flag and three independent
 * layout codes.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model;

import com.emc.documentum.xml.le.util.Mandatory;

import java.util.List;

public interface MenuDefinition extends DialogItemDefinition, Mandatory
{
   /**
    * The three code groups below each reuse the values 1 and 2, so a number only has meaning
    * together with the getter that returned it.
    */
   int FLOW_TYPE_LIST = 1;
   int FLOW_TYPE_INLINE = 2;

   int SELECT_TYPE_SINGLE = 1;
   int SELECT_TYPE_MULTIPLE = 2;

   int CHOICE_TYPE_SELECT = 1;
   int CHOICE_TYPE_PULLDOWN = 2;

   PromptDefinition getPromptDefinition();

   int getFlowType();

   int getSelectType();

   int getChoiceType();

   List<MenuChoiceDefinition> getMenuChoiceDefinitions();
}
