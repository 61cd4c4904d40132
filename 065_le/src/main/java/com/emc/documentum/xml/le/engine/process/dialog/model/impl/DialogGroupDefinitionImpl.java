/*
 * Immutable group item that holds an ordered list of child dialog items, a title and a separator
 * flag. Groups nest, since a child may itself be a group, and a DialogDefinition points to one
 * root group.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogGroupDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogItemDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.Title;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

public class DialogGroupDefinitionImpl extends AbstractDialogItemDefinitionImpl implements
   DialogGroupDefinition
{
   private final List<DialogItemDefinition> dialogItems;

   private final Title title;

   private final boolean separator;

   public DialogGroupDefinitionImpl(String id, List<DialogItemDefinition> dialogItems, Title title,
      boolean separator)
   {
      // Groups get no enable expression or applicability: both are passed as null, so
      // getEnableExpression and getApplicability always return null for a group.
      super(id, DialogItemDefinition.DIALOG_GROUP, null, null);
      // The getter returns whatever CollectionUtil.immutableList produced from the argument, not
      // the argument itself.
      this.dialogItems = CollectionUtil.immutableList(dialogItems);
      this.title = title;
      this.separator = separator;
   }

   public List<DialogItemDefinition> getDialogItemDefinitions()
   {
      return this.dialogItems;
   }

   public Title getTitle()
   {
      return this.title;
   }

   public boolean isSeparator()
   {
      return this.separator;
   }
}
