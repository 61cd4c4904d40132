/*
 * A text-entry dialog item bound to a variable reference, with prompt, field size, default value
 * expression, validation rule, mandatory flag and attached buttons.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model;

import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.util.Mandatory;

import java.util.List;

public interface FillinDefinition extends DialogItemDefinition, Mandatory
{
   /**
    * Sentinel for getFieldSize meaning no size was specified.
    */
   int FIELD_SIZE_UNSPECIFIED = -1;

   PromptDefinition getPromptDefinition();

   int getFieldSize();

   List<ButtonDefinition> getButtonDefinitions();

   ValidateExpression getValidateExpression();

   Expression getDefaultValueExpression();

   VariableRef getVariableRef();
}
