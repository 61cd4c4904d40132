/*
 * Runs compile-time checks on variable references, variable declarations and lists of alternative
 * steps, using the shared globals held by the top compiler. Two cases are errors that are logged
 * and then raised as ProcessException: a reference to an undeclared name, and a redeclaration with
 * a different value type. A same-type redeclaration, a step without applicability, a declaration
 * without dialogs and one without an init expression are only logged. The declaration checks look
 * the name up in the globals' declaration map, so if a declaration were added before it is
 * checked, the lookup would find it and log a redeclaration warning.
 */
package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.impl.TypeUtil;
import com.emc.documentum.xml.le.util.log.Logger;

import java.util.List;
import java.util.Map;

/**
 * Static analyzer implementation.
 * 
 */
public class StaticAnalyzerImpl implements StaticAnalyzer {
  private static final Logger LOGGER =
      Logger.getLogger(StaticAnalyzerImpl.class);

  /**
   * Source of the globals. The declaration map is fetched from it on every check rather than
   * cached, so declarations added between calls are always seen.
   */
  private final TopCompiler topCompiler;

  /**
   * Creates a new instance.
   * 
   * @param topCompiler the topCompiler.
   */
  public StaticAnalyzerImpl(TopCompiler topCompiler) {
    this.topCompiler = topCompiler;
  }

  /**
   * Only checks that the name is declared. The reference itself is neither recorded nor compared
   * with the declared type.
   */
  public void checkVariableRef(VariableRef varRef) throws ProcessException {
    checkVariableDeclared(varRef);
  }

  public void checkVariableDeclaration(VariableDeclaration decl)
      throws ProcessException {
    // The redeclaration check runs first, so a type conflict throws before the informational
    // dialog and init-expression messages are logged.
    checkRedeclaration(decl);
    checkDialogs(decl);
    checkInitExpression(decl);
  }

  /**
   * A null list is a no-op. Each step lacking applicability logs its own warning and nothing is
   * thrown; for example, three steps of which two have no applicability give two warnings.
   */
  public void checkNodeAlts(List<Step> steps) throws ProcessException {
    if (steps != null) {
      for (Step step : steps) {
        Applicability applic = step.getApplicability();
        if (applic == null) {
          LOGGER.warning(MessageUtil.getMessage(
              "le.messages.compiler.analyzer.nodeWithoutApplicInNodeAlt"));
        }
      }
    }
  }

  private void checkVariableDeclared(VariableRef varRef)
      throws ProcessException {
    TopCompiler.Globals globals = this.topCompiler.getGlobals();
    Map<String, VariableDeclaration> variableDeclarations = globals
        .getVariableDeclarations();

    // This uses containsKey, so a name mapped to a null declaration still counts as declared.
    if (!variableDeclarations.containsKey(varRef.getVariableName())) {
      LOGGER.error(MessageUtil.getMessage(
          "le.messages.compiler.analyzer.undeclaredVariable",
          varRef.getVariableName()));
      throw new ProcessException(ProcessException.UNDECLARED_VARIABLE, varRef
              .getVariableName());
    }
  }

  private void checkRedeclaration(VariableDeclaration decl)
      throws ProcessException {
    TopCompiler.Globals globals = this.topCompiler.getGlobals();
    Map<String, VariableDeclaration> variableDeclarations = globals
        .getVariableDeclarations();

    VariableDeclaration original = variableDeclarations.get(decl.getName());
    if (original != null) {
      // Reusing a name with the same value type is allowed and only warns. With a differing type
      // it throws, and the exception carries the name and both type names, the original first.
      if (original.getValueType() != decl.getValueType()) {
        LOGGER.error(MessageUtil.getMessage(
            "le.messages.compiler.analyzer.cannotRedeclareVariableType", decl
                .getName()));
        throw new ProcessException(
            ProcessException.CANNOT_REDECLARE_VARIABLE_TYPE,
            new Object[] {
                decl.getName(),
                TypeUtil.getValueTypeName(original.getValueType()),
                TypeUtil.getValueTypeName(decl.getValueType())});
      }

      LOGGER.warning(MessageUtil.getMessage(
          "le.messages.compiler.analyzer.redeclaringVariable", decl.getName()));
    }
  }

  private void checkDialogs(VariableDeclaration decl) {
    List<DialogDefinition> dialogDefinitions = decl.getDialogDefinitions();
    // A null list and an empty list are treated alike: only an info message is logged.
    if (dialogDefinitions == null || dialogDefinitions.isEmpty()) {
      LOGGER.info(MessageUtil.getMessage(
          "le.messages.compiler.analyzer.noDialogDefined", decl.getName()));
    }
  }

  private void checkInitExpression(VariableDeclaration decl) {
    Expression initExpr = decl.getInitExpression();
    // A missing init expression is not an error here; only an info message is logged.
    if (initExpr == null) {
      LOGGER.info(MessageUtil.getMessage(
          "le.messages.compiler.analyzer.noInitExpressionDefined", decl
              .getName()));
    }
  }
}
