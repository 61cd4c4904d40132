/*
 * Immutable pair of a validation expression and its error message, both stored as given and
 * returned unchanged; FillinDefinitionImpl holds one as its validation rule.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.ValidateExpression;
import com.emc.documentum.xml.le.engine.process.expr.Expression;

public class ValidateExpressionImpl implements ValidateExpression
{
   private final Expression expression;
   private final String errorMessage;

   public ValidateExpressionImpl(Expression expression, String errorMessage)
   {
      this.expression = expression;
      this.errorMessage = errorMessage;
   }

   public String getErrorMessage()
   {
      return this.errorMessage;
   }

   public Expression getExpression()
   {
      return this.expression;
   }
}
