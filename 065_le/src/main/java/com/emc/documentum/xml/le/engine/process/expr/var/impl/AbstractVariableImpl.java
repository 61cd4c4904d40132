/*
 * Holds a typed variable's declaration and current value, and builds variables from declarations.
 * Name, description, scope, type and config flag are read from the declaration; only the value is
 * stored here, starting as NOVALUE, which isBound tests by reference. setValue coerces through the
 * subclass's convertValue, while setValueNoChecks and the value-taking copy constructor do not.
 * Creation takes two steps: instantiateVariable(VariableDeclaration) picks the concrete class,
 * then an initializer either evaluates the declaration's init expression or assigns a supplied
 * value.
 */
package com.emc.documentum.xml.le.engine.process.expr.var.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.var.Variable;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.TypeUtil;

/**
 * This class marks a variable that has a name, a type and a value
 * associated with it.
 */
public abstract class AbstractVariableImpl implements Variable
{
  private final VariableDeclaration declaration;
  private Value value;

  /**
   * Copy constructor: shares the declaration but stores a copy of the source's value, so a later
   * setValue on either object leaves the other unchanged.
   */
  protected AbstractVariableImpl(Variable v)
  {
    this.declaration = v.getDeclaration();
    this.value = v.getValue().copy();
  }
  
  /**
   * Stores the given value unchanged, with no null check and no convertValue call.
   */
  protected AbstractVariableImpl(Variable v, Value value)
  {
    this.declaration = v.getDeclaration();
    this.value = value;
  }
  
  protected AbstractVariableImpl(VariableDeclaration declaration)
  {
    this.declaration = declaration;
    this.value = Value.NOVALUE;
  }

  public boolean isConfig()
  {
    return declaration.isConfig();
  }

  public String getDescription()
  {
    return declaration.getDescription();
  }

  public String getName()
  {
    return declaration.getName();
  }
  
  public int getScope()
  {
    return declaration.getScope();
  }

  public int getValueType()
  {
    return declaration.getValueType();
  }

  public boolean isBound()
  {
    return value != Value.NOVALUE;
  }

  /**
   * Gets default value. Returns NOVALUE by default i.e. means that
   * unbound variables will have this value.
   *
   * @return value
   */
  protected Value defaultValue()
  {
    return Value.NOVALUE;
  }

  public Value getValue()
  {
    return value;
  }

  /**
   * Null is rejected with NULL_VARIABLE_VALUE; otherwise the result of the subclass's convertValue
   * is stored, e.g. an integer variable keeps what toIntegerValue returns, not the argument
   * itself.
   */
  public void setValue(Value value) throws ProcessException
  {
    if(value == null)
    {
      throw new ProcessException(ProcessException.NULL_VARIABLE_VALUE);
    }

    this.value = convertValue(value);
  }
  
  /**
   * Skips the null check and conversion; null is stored as NOVALUE, leaving the variable unbound.
   */
  protected void setValueNoChecks(Value v)
  {
    value = v == null ? Value.NOVALUE : v;
  }
  
  /**
   * Creates an unbound variable and, when the declaration has an init expression, evaluates it in
   * ctx and assigns the result; otherwise the value stays NOVALUE.
   */
  public static Variable instantiateVariable(Evaluator e,
                                             StateContext ctx, 
                                             VariableDeclaration v) 
  throws ProcessException
  {
    Variable var = instantiateVariable(v);
    initializeVariable(e, ctx, var);
    return var;    
  }
  
  public static Variable instantiateVariable(Evaluator e,
                                             StateContext ctx,
                                             VariableDeclaration v,
                                             String staticValue,
                                             boolean overrideDefaults) 
  throws ProcessException
  {
    Variable var = instantiateVariable(v);    
    // The static string is converted to the declared type before the initializer decides, so the
    // conversion runs even when the init expression is used instead.
    Value value = e.getTypedValue(var.getValueType(), staticValue);
    intializeVariable(e, ctx, var, value, overrideDefaults);
    return var;
  }
  
  public static Variable instantiateVariable(Evaluator e,
                                             StateContext ctx,
                                             VariableDeclaration v,
                                             Value value, 
                                             boolean overrideDefaults) 
  throws ProcessException
  {
    Variable var = instantiateVariable(v);
    intializeVariable(e, ctx, var, value, overrideDefaults);
    return var;
  }
  
  /**
   * With overrideDefaults false and an init expression declared, the expression's result is
   * assigned and the supplied value ignored; in all other cases the supplied value goes through
   * setValue, which rejects null. Example: overrideDefaults true with a value of 5 assigns the
   * converted 5 even if an init expression exists.
   */
  private static void intializeVariable(Evaluator e,
                                        StateContext ctx,
                                        Variable var,
                                        Value value,
                                        boolean overrideDefaults) 
  throws ProcessException
  {
    if (overrideDefaults == false)
    {
      VariableDeclaration decl = var.getDeclaration();
      Expression initExpr = decl.getInitExpression();
      if (initExpr != null)
      {
        initializeVariable(e, ctx, var);
        return;
      }
    }
    
    var.setValue(value);
  }

  /**
   * Picks the class from the declared type code; set types pass their item type, e.g.
   * TYPE_SET_INTEGER gives a SetVariableImpl that converts with toSetValue(TYPE_INTEGER). The
   * result is unbound.
   */
  public static Variable instantiateVariable(VariableDeclaration v)
  throws ProcessException
  {
    int type = v.getValueType();
    Variable var = null;

    // set types carry their item type in the low bits
    switch (type)
    {
    case Value.TYPE_BOOLEAN:
      var = new BooleanVariableImpl(v);
      break;
    case Value.TYPE_STRING:
      var = new StringVariableImpl(v);
      break;
    case Value.TYPE_INTEGER:
      var = new IntegerVariableImpl(v);
      break;
    case Value.TYPE_REAL:
      var = new RealVariableImpl(v);
      break;
    case Value.TYPE_SET_STRING:
      var = new SetVariableImpl(v, Value.TYPE_STRING);
      break;
    case Value.TYPE_SET_INTEGER:
      var = new SetVariableImpl(v, Value.TYPE_INTEGER);
      break;
    case Value.TYPE_SET_REAL:
      var = new SetVariableImpl(v, Value.TYPE_REAL);
      break;
    // Any other code fails with UNKNOWN_VARIABLE_TYPE, reporting the type's name.
    default:
      throw new ProcessException(ProcessException.UNKNOWN_VARIABLE_TYPE, TypeUtil.getValueTypeName(type));
    }
    
    return var;
  }
  
  private static void initializeVariable(Evaluator evaluator, 
                                         StateContext ctx, 
                                         Variable variable) 
  throws ProcessException
  {
    // Null or already-bound variables are left alone, so a value set earlier is never replaced by
    // the init expression.
    if ((variable != null) && (! variable.isBound()))
    {
      VariableDeclaration decl = variable.getDeclaration();
      Expression initExpression = decl.getInitExpression();
      if (initExpression != null) 
      {
        Value val = evaluator.evaluateExpression(ctx, initExpression);
        variable.setValue(val);
      }
    }
  }
  
  /**
   * Coerces an incoming value to the declared type; only setValue calls it.
   */
  protected abstract Value convertValue(Value v) throws ProcessException; 
  
  public VariableDeclaration getDeclaration()
  {
    return declaration;
  }
  
  public String toString()
  {
    return "[var: " + this.getName() + ", type: " + getValueType() + ", value: " + getValue() + "]";
  }
}
