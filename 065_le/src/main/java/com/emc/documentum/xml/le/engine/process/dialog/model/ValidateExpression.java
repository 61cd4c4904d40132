/*
 * Pairs a validation expression with its error message.
 */
package com.emc.documentum.xml.le.engine.process.dialog.model;

import com.emc.documentum.xml.le.engine.process.expr.Expression;

public interface ValidateExpression
{
   Expression getExpression();

   String getErrorMessage();
}
