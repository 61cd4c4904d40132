package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.util.Sequence;

import java.util.Map;

/**
 * A compiler composed of sub-compilers.
 * 
 */
public interface TopCompiler extends ComposedCompiler {

  /**
   * Returns true if the option is enabled; false - other. If option is not
   * enabled explicitly, then false is returned.
   * 
   * @param name the option name.
   * @return true if option enabled; false otherwise.
   */
  public boolean getOption(String name);

  /**
   * Returns the static analyzer.
   * 
   * @return the static analyzer.
   */
  public StaticAnalyzer getStaticAnalyzer();

  /**
   * Returns the compilation globals.
   * 
   * @return the globals.
   */
  public Globals getGlobals();

  /**
   * Compiler globals.
   * 
   */
  public static interface Globals {
    /**
     * Register a new variable.
     * 
     * @param decl the variable declaration.
     */
    public void addVariableDeclaration(VariableDeclaration decl);

    /**
     * Provides map that contains {@link com.emc.documentum.xml.le.engine.process.model.VariableDeclaration}
     * elements. The key is the variable name, the value is the variable
     * declaration.
     * 
     * @return the model.
     */
    public Map<String, VariableDeclaration> getVariableDeclarations();

    /**
     * Adds a variable reference.
     * 
     * @param varRef the variable reference.
     */
    public void addVariableRef(VariableRef varRef);

    /**
     * Returns a map of the {@link com.emc.documentum.xml.le.engine.process.model.VariableRef} elements. The key is the
     * variable name, the value is the variable reference.
     * 
     * @return the model.
     */
    public Map<String, VariableRef> getVariableRefs();

    /**
     * Sets direct variable reference checking mode.<br>
     * 
     * When disabled, compiler can use variable caching optimization. Enabled
     * checking may be useful for debugging purposes.
     * 
     * @param val 'true' if enabled, 'false' otherwise.
     */
    public void setDirectVariableRefChecking(boolean val);

    /**
     * Returns direct variable reference checking mode.
     * 
     * @return 'true' if enabled, 'false' otherwise.
     */
    public boolean isDirectVariableRefChecking();

    /**
     * Returns the sequence of dialog IDs.
     * 
     * @return the sequence.
     */
    public Sequence getDialogIdSequence();

    /**
     * Registers a new dialog definition.
     * 
     * @param dialogDefinition the new dialog definition.
     */
    public void addDialogDefinition(DialogDefinition dialogDefinition);

    /**
     * Returns the registered dialog definitions.
     * 
     * @return the dialogs.
     */
    public Map<String, DialogDefinition> getDialogDefinitions();

    /**
     * Returns the sequence of the external application interface IDs.
     * 
     * @return the sequence.
     */
    public Sequence getExtAppInterfaceIdSequence();

    /**
     * Registers a new external application interface definition.
     * 
     * @param extAppInterface the new external application interface.
     */
    public void addExtAppInterface(ExtAppInterface extAppInterface);

    /**
     * Returns the registered external application interfaces.
     * 
     * @return the interfaces.
     */
    public Map<String, ExtAppInterface> getExtAppInterfaces();

    /**
     * Returns the sequence of step IDs.
     * 
     * @return the sequence.
     */
    public Sequence getStepIdSequence();

    /**
     * Registers a new step.
     * 
     * @param step the new step.
     */
    public void addStep(Step step);

    /**
     * Returns the registered steps.
     * 
     * @return the steps.
     */
    public Map<String, Step> getSteps();
  }
}
