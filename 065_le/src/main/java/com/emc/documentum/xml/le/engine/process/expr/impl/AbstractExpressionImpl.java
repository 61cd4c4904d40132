/*
 * Base for expressions that stores a printable form fixed at construction; it may be null, because
 * value expressions pass null.
 */
package com.emc.documentum.xml.le.engine.process.expr.impl;

import com.emc.documentum.xml.le.engine.process.expr.Expression;

public abstract class AbstractExpressionImpl
  implements Expression
{
  private final String printForm;

  protected AbstractExpressionImpl(String printForm)
  {
    this.printForm = printForm;
  }

  public String getPrintForm()
  {
    return printForm;
  }
}
