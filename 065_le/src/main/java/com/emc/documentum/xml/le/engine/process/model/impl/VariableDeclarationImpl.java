/*
 * Holds one variable declaration whose constructor rejects an invalid name with a
 * ProcessException, so every instance carries a name that passed checkValidVariableName. All other
 * fields, including the dialog definition list and init expression reference, are stored as given
 * and exposed through getters.
 */
package com.emc.documentum.xml.le.engine.process.model.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VariableDeclarationImpl implements VariableDeclaration {
  /*
   * Variable names start with a letter, followed by letters, digits or underscores,
   * optionally separated by whitespace.
   */
  private static final String NAME_REGEXP = "[A-Za-z](\\s*[A-Za-z0-9_])*";
  /**
   * Compiled once and shared. For example, "Max Speed" and "a_1" match, while "2fast" fails on the
   * first character and "max-speed" fails on the hyphen.
   */
  private static final Pattern NAME_PATTERN = Pattern.compile(NAME_REGEXP);

  private final String name;
  private final String description;
  private final boolean config;
  private final int valueType;
  private final int scope;
  private final int precision;

  private final List<DialogDefinition> dialogDefinitions;
  private final Expression initExpression;

  public VariableDeclarationImpl(String name, String description, boolean config,
                                 int valueType, int scope, int precision,
                                 List<DialogDefinition> dialogDefinitions,
                                 Expression initExpression) throws ProcessException {
    // The stored name is the caller's string, untrimmed; the trim applies only to the check, so "
    // Max Speed " is kept with its spaces.
    this.name = checkValidVariableName(name);
    this.description = description;
    this.config = config;
    this.valueType = valueType;
    this.scope = scope;
    this.precision = precision;
    this.dialogDefinitions = dialogDefinitions;
    this.initExpression = initExpression;
  }
  
  public boolean isConfig() {
    return config;
  }

  public String getDescription() {
    return description;
  }

  public String getName() {
    return name;
  }

  public int getScope() {
    return scope;
  }

  public int getValueType() {
    return valueType;
  }

  public int getPrecision() {
    return precision;
  }

  public List<DialogDefinition> getDialogDefinitions() {
    return dialogDefinitions;
  }

  public Expression getInitExpression() {
    return initExpression;
  }

  /**
   * A null or empty name fails at once. Otherwise the trimmed form must match the whole pattern,
   * and the original string is returned. The exception carries both the name and the regex.
   */
  public static String checkValidVariableName(String name) throws ProcessException {
    if (!Util.isEmpty(name)) {
      Matcher m = NAME_PATTERN.matcher(name.trim());
      if (m.matches())
        return name;
    }
    throw new ProcessException(ProcessException.INVALID_VARIABLE_NAME,
                               new Object[] {name, NAME_REGEXP});
  }
}
