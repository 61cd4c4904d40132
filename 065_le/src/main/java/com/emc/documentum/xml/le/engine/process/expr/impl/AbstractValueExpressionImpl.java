/*
 * Base for literal expressions; it passes a null print form, so getPrintForm returns null for
 * them.
 */
package com.emc.documentum.xml.le.engine.process.expr.impl;

import com.emc.documentum.xml.le.engine.process.expr.Expression;

public abstract class AbstractValueExpressionImpl
  extends AbstractExpressionImpl
  implements Expression
{
  protected AbstractValueExpressionImpl()
  {
    super(null);
  }
}
