/*
 * Registry of variable declarations keyed by their exact declared names, where lookups ignore case
 * and surrounding whitespace. Declarations are added first-wins, then found by scanning and
 * normalizing each key. The getVariables factories and getUninitializedVariables hand this
 * registry to VariablesImpl, either with or without an evaluator and state context.
 */
package com.emc.documentum.xml.le.engine.process.model.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.var.Variables;
import com.emc.documentum.xml.le.engine.process.expr.var.impl.VariablesImpl;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclarations;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Util;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class VariableDeclarationsImpl implements VariableDeclarations {

  private final Map<String, VariableDeclaration> variableDeclarations = CollectionUtil.map();

  public VariableDeclarationsImpl() {
  }

  public void putVariableDeclaration(VariableDeclaration variableDeclaration) {
    String varName = variableDeclaration.getName();
    // The first declaration under an exact name wins and later ones are ignored silently. Names
    // differing only in case, such as "Speed" and "speed", are both stored, and a lookup returns
    // whichever the map iterates first.
    if (!variableDeclarations.containsKey(varName)) {
      variableDeclarations.put(varName, variableDeclaration);
    }
  }

  public VariableDeclaration getVariableDeclaration(String name)
      throws ProcessException {
    // Linear scan that normalizes every key on each call, so " SPEED " finds a declaration named
    // "speed". A null name normalizes to null, matches nothing, and ends in UNDECLARED_VARIABLE.
    String normalizedName = VariableUtil.normalizeVariableName(name);
    for (Map.Entry<String, VariableDeclaration> entry : variableDeclarations
        .entrySet()) {
      String declName = entry.getKey();
      String normalizedDeclName = VariableUtil.normalizeVariableName(declName);
      if (normalizedDeclName.equals(normalizedName)) {
        return entry.getValue();
      }
    }
    throw new ProcessException(ProcessException.UNDECLARED_VARIABLE, name);
  }

  public Variables getVariables(Evaluator evaluator, StateContext context)
      throws ProcessException {
    return new VariablesImpl(evaluator, context, this);
  }

  public Variables getVariables(Evaluator evaluator, StateContext context,
      java.util.Map<String, Object> valueMapping, boolean overrideDefaults)
      throws ProcessException {
    return new VariablesImpl(evaluator, context, valueMapping, overrideDefaults,
        this);
  }

  /**
   * Built from the declarations alone, with no evaluator or context to compute values.
   */
  public Variables getUninitializedVariables() throws ProcessException {
    return new VariablesImpl(this);
  }

  public Iterator<VariableDeclaration> iterator() {
    return Util.safeIterator(getVariableDeclarations());
  }

  public Collection<VariableDeclaration> getVariableDeclarations() {
    return CollectionUtil.immutableCollection(variableDeclarations.values());
  }
}
