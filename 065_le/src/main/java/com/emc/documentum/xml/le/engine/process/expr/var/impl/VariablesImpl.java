/*
 * Keeps one scope's variables in a map keyed by normalized name, and builds them from declarations
 * in three ways: unbound, initialized from declared init expressions, or filled from a
 * name-to-value mapping with init expressions for the rest. Variables placed in the map from
 * outside, by putVariable or the copy constructor, are copied first, so this instance holds its
 * own variable objects. Lookup, removal and containment all normalize the given name first;
 * getVariable throws UNDECLARED_VARIABLE where containsVariable returns false.
 */
package com.emc.documentum.xml.le.engine.process.expr.var.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.var.Variable;
import com.emc.documentum.xml.le.engine.process.expr.var.Variables;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclarations;
import com.emc.documentum.xml.le.engine.process.model.impl.VariableUtil;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Util;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.log.Logger;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Default implementation of Variables.
 */
public class VariablesImpl implements Variables
{
  private static final Logger LOGGER = Logger.getLogger(VariablesImpl.class);
  
  /**
   * Keyed by normalized name and reached only through the Internal helpers, so names that
   * normalize to the same key find the same variable.
   */
  private final Map<String, Variable> variables = CollectionUtil.map();
  
  private VariablesImpl()
  {
    super();
  }
  
  /**
   * Creates one unbound variable per declaration without evaluating init expressions; a
   * declaration whose name normalizes to an existing key replaces the earlier one.
   */
  public VariablesImpl(VariableDeclarations variableDeclarations) 
  throws ProcessException
  {
    this();
    for(VariableDeclaration variableDecl: variableDeclarations)
    {
      Variable variable = 
        AbstractVariableImpl.instantiateVariable(variableDecl);
      putVariableInternal(variable.getName(), variable.copy());
    }
  }

  /**
   * Used by copy(): stores a copy of each variable, so assignments in the new collection do not
   * reach the source's variables.
   */
  protected VariablesImpl(Variables v)
  {
    this();
    for(Variable variable : v)
    {
      putVariableInternal(variable.getName(), variable.copy());
    }
  }

  /**
   * Initializes variables with their initialization expression contained
   * within the declaration.
   * 
   * @param evaluator   Evaluator.  Required.
   * @param context     State context.  Required.
   * @param variableDeclarations declaration.  Required.
   */
  public VariablesImpl(Evaluator evaluator, 
                       StateContext context,
                       VariableDeclarations variableDeclarations) 
  throws ProcessException
  {
    this();
    
    // Declarations are handled in iteration order, each init expression evaluated in the given
    // context; a ProcessException from any of them aborts construction.
    for(VariableDeclaration variableDecl : variableDeclarations)
    {
      initializeVariable(evaluator, context, variableDecl);
    }
  }

  /**
   * Instantiates value mappings.
   * @param e Evaluator.  Required.
   * @param ctx state context.  Required.
   * @param valueMapping static value or expression mappings.
   * @param overrideDefaults  Whether to use provided values over declared
   *   defaults.
   * @param variableDeclarations variable declarations.
   */
  public VariablesImpl(Evaluator e,
                       StateContext ctx,
                       Map<String, Object> valueMapping,
                       boolean overrideDefaults,
                       VariableDeclarations variableDeclarations) 
  throws ProcessException
  {
    this();

    // A null mapping acts as empty, so every declaration then falls through to default
    // initialization.
    Map<String,Object> useValueMapping = 
      valueMapping == null ? CollectionUtil.<String, Object>map() 
                           : valueMapping;
    Map<String, VariableDeclaration> varDeclMap = CollectionUtil.map();
    
    // Indexes declarations by normalized name; with two declarations normalizing alike, the later
    // one is kept. Entries are removed as the mapping supplies them, so what remains needs default
    // initialization.
    for(VariableDeclaration variableDecl : variableDeclarations)
    {
      String name = VariableUtil.normalizeVariableName(variableDecl.getName());
      varDeclMap.put(name, variableDecl);
    }
    
    for (Map.Entry<String,Object> entry : useValueMapping.entrySet())
    {
      Variable var = null;
      String name = entry.getKey();
      String normalizedName = VariableUtil.normalizeVariableName(name);
      
      // Mapping keys that match no declaration are ignored. Once an entry is used its declaration
      // is removed, so a second key normalizing to the same name is skipped too.
      if (varDeclMap.containsKey(normalizedName))
      {
        VariableDeclaration variableDecl = varDeclMap.get(normalizedName);
        Object value  = entry.getValue();
        // A Value is passed as given; overrideDefaults decides whether a declared init expression
        // takes precedence over it.
        if(value instanceof Value)
        {
          LOGGER.debug("Initializing variable: {0} to value: {1}", 
              new Object[] { variableDecl.getName(), (Value)value });
          var = AbstractVariableImpl.instantiateVariable(e, ctx, 
                                     variableDecl, (Value)value, 
                                     overrideDefaults);
        }
        else if(value == null || value instanceof String)
        {
          // Strings and null go to the evaluator's getTypedValue for conversion to the declared
          // type before assignment.
          LOGGER.debug("Initializing variable: {0} to static value: {1}", 
              new Object[] {variableDecl.getName(), value});
          var = AbstractVariableImpl.instantiateVariable(e, ctx, 
                                     variableDecl, (String)value, 
                                     overrideDefaults);
        }
        else
        {
           // Any other object type, e.g. an Integer, fails with UNSUPPORTED_OBJECT_TYPE.
           throw new ProcessException(ProcessException.UNSUPPORTED_OBJECT_TYPE, value);
        }
        putVariableInternal(var.getName(), var);
        varDeclMap.remove(normalizedName);
      }
    }
    
    //initialize remaining variables.
    for (Map.Entry<String,VariableDeclaration>  entry :  varDeclMap.entrySet())
    {
      // Declarations with no mapping entry get their init expression's value, or stay unbound if
      // none is declared.
      VariableDeclaration variableDecl = entry.getValue();
      LOGGER.debug("Variable: {0} not found in the mapping -> default " +
      		"initialization", variableDecl.getName());
      initializeVariable(e, ctx, variableDecl);
    }
  }
  
  private void initializeVariable(Evaluator evaluator, 
                                  StateContext context, 
                                  VariableDeclaration variableDecl)
  throws ProcessException
  {
    Variable variable = 
         AbstractVariableImpl.instantiateVariable(evaluator, context, 
                                                  variableDecl);
    putVariableInternal(variable.getName(), variable.copy());
  }

  /**
   * Copy.
   * 
   * @return a new instance of similar variables.
   */
  public Variables copy()
  {
    return new VariablesImpl(this);
  }
  
  /**
   * Setting variable by making a copy variable, thus this instance owns the 
   * values.
   * 
   * @param v variable to put.
   * @return previous mapping for this variables.
   */
  public Variable putVariable(Variable v)
  {
    // Stores a copy under the normalized name, so later setValue calls on the argument do not
    // change the stored variable; returns the variable previously under that name, or null.
    return putVariableInternal(v.getName(), v.copy());
  }

  public Variable removeVariable(Variable v)
  {
    // Removes by name only: whatever variable is stored under the argument's normalized name is
    // removed, even if it is a different object.
    return removeVariableInternal(v.getName());
  }
  
  /**
   * Containment check works on names only.
   *
   * @param name  variable name.
   * @return true if there is such a variable; false - othrerwise.
   */
  public boolean containsVariable(String name)
  {
    Variable var = getVariableInternal(name);
    return var != null;
  }

  public Variable getVariable(String name) throws ProcessException
  {
    Variable var = getVariableInternal(name);
    if (var != null) return var;
    else throw new ProcessException(ProcessException.UNDECLARED_VARIABLE, name);
  }

  public String toString()
  {
    // One line per variable, each ending with a newline; an empty collection gives an empty
    // string.
    StringBuffer result = new StringBuffer();
    
    for (Variable v: this)
    {
      result.append (v.toString());
      result.append ('\n');
    }
    
    return result.toString();
  }
 
  // internally we use normalized names.
  private Variable putVariableInternal(String name, Variable variable)
  {
    return variables.put(VariableUtil.normalizeVariableName(name), variable);
  }
  private Variable getVariableInternal(String name)
  {
    return variables.get(VariableUtil.normalizeVariableName(name));
  }
  private Variable removeVariableInternal(String name)
  {
    return variables.remove(VariableUtil.normalizeVariableName(name));
  }

  public Iterator<Variable> iterator()
  {
    return Util.safeIterator(getVariables());
  }

  public Collection<Variable> getVariables()
  {
    return CollectionUtil.immutableCollection(variables.values());
  }
}
