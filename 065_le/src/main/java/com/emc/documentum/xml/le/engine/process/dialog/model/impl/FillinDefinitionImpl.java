/*
 * Immutable fill-in item that extends the base item fields with a prompt, a variable reference, a
 * field size, a default value expression, a validation rule, a mandatory flag and a list of
 * buttons. Every value is set once in the constructor and read back unchanged by its getter,
 * except the button list, which is stored as the result of CollectionUtil.immutableList. Type is
 * always FILLIN.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.ButtonDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogItemDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.FillinDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.PromptDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.ValidateExpression;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

public class FillinDefinitionImpl extends AbstractDialogItemDefinitionImpl implements FillinDefinition
{
   private final VariableRef variableRef;
   private final PromptDefinition prompt;
   private final Expression defaultValueExpression;

   private final ValidateExpression validateExpression;
   private final List<ButtonDefinition> buttonDefinitions;
   private final int fieldSize;
   private final boolean mandatory;

   /**
    * None of the arguments is checked; fieldSize is stored as given, so callers should pass
    * FIELD_SIZE_UNSPECIFIED (-1) when there is no size rather than another value.
    */
   public FillinDefinitionImpl(String id, Expression enableExpression, Applicability applicability,
            PromptDefinition prompt, VariableRef variableRef, int fieldSize,
            Expression defaultValueExpression, ValidateExpression validateExpression,
            boolean mandatory, List<ButtonDefinition> buttonDefinitions)
   {
      // Fixes getType to FILLIN (2) for every instance.
      super(id, DialogItemDefinition.FILLIN, enableExpression, applicability);
      this.prompt = prompt;
      this.variableRef = variableRef;
      this.fieldSize = fieldSize;
      this.defaultValueExpression = defaultValueExpression;
      this.validateExpression = validateExpression;
      this.mandatory = mandatory;
      // Buttons are kept in the order given; the getter returns the CollectionUtil.immutableList
      // result.
      this.buttonDefinitions = CollectionUtil.immutableList(buttonDefinitions);
   }

   public List<ButtonDefinition> getButtonDefinitions()
   {
      return this.buttonDefinitions;
   }

   public Expression getDefaultValueExpression()
   {
      return this.defaultValueExpression;
   }

   public int getFieldSize()
   {
      return this.fieldSize;
   }

   public ValidateExpression getValidateExpression()
   {
      return this.validateExpression;
   }

   public VariableRef getVariableRef()
   {
      return this.variableRef;
   }

   public boolean isMandatory()
   {
      return this.mandatory;
   }

   public PromptDefinition getPromptDefinition()
   {
      return this.prompt;
   }
}
