/*
 * Set literal built by adding member expressions one at a time. eval evaluates each member in
 * insertion order and folds the results into a set value from ValueFactory. traverse instead
 * collects the members' static values, so it needs no evaluator or state context.
 */
package com.emc.documentum.xml.le.engine.process.expr.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.ExpressionWalker;
import com.emc.documentum.xml.le.engine.process.expr.SetMemberValueExpression;
import com.emc.documentum.xml.le.engine.process.expr.SetValueExpression;
import com.emc.documentum.xml.le.engine.process.expr.val.SetValue;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.val.ValueFactory;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;
import java.util.Set;

public class SetValueExpressionImpl
  extends AbstractValueExpressionImpl
  implements SetValueExpression
{
  /**
   * Keeps insertion order and is never cleared, so members added after an eval affect later
   * evaluations.
   */
  private final List<SetMemberValueExpression> members = CollectionUtil.list();

  public SetValueExpressionImpl()
  {
  }

  public void addMemberValueExpression(SetMemberValueExpression expr)
  {
    members.add(expr);
  }

  public Value eval(Evaluator evaluator, StateContext context)
    throws ProcessException
  {
    // With no members, the result is the empty set value.
    SetValue result = ValueFactory.newInstance().newSetValue();
    for (SetMemberValueExpression m : members)
    {
      Value value = m.eval(evaluator, context);
      // The return value of addValue is carried forward as the running set, so each step builds on
      // the previous result.
      result = result.addValue(value);
    }

    return result;
  }

  public void traverse(ExpressionWalker walker)
  {
    // Because this is a Java Set, members whose static values are equal collapse to one entry, and
    // iteration order depends on the set.
    Set<Value> result = CollectionUtil.set();
    for (SetMemberValueExpression m : members)
    {
      result.add(m.getStaticValue());
    }

    walker.value(result);
  }

  @Override
  public String toString()
  {
    // For members INT(5) and INT(6) this gives SET(INT(5), INT(6)); with no members it gives
    // SET().
    StringBuffer buff = new StringBuffer();
    buff.append("SET(");
    boolean first = true;
    for (SetMemberValueExpression m : members)
    {
      if (first)
        first = false;
      else
        buff.append(", ");
      buff.append(m.toString());
    }

    buff.append(')');
    return buff.toString();
  }
}
