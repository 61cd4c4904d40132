package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.StepXAltGroup;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.model.step.impl.AbstractStepImpl;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

/**
 * ProcessStep factory.
 * 
 */
public interface StepCompiler {
  /**
   * Creates a new DialogStep.
   * 
   * @param dialogDefinitions dialog definitions.
   * @param applicability the applicability.
   * @param presets assertion list.
   * @param postsets assertion list.
   * @return a newly created step.
   */
  public AbstractStepImpl newDialogStep(
      List<DialogDefinition> dialogDefinitions, Applicability applicability,
      List<Assertion> presets, List<Assertion> postsets);

  /**
   * Creates a new TransientStep.
   * 
   * @param applicability the applicability.
   * @param presets assertion list.
   * @param postsets assertion list.
   * @return a newly created step.
   */
  public AbstractStepImpl newTransientStep(Applicability applicability,
      List<Assertion> presets, List<Assertion> postsets);

  /**
   * Creates a new DataModuleRefStep.
   * 
   * @param dataModuleRef data module reference model.
   * @param applicability the applicability.
   * @param presets assertion list.
   * @param postsets assertion list.
   * @return a newly created step.
   */
  public AbstractStepImpl newDataModuleRefStep(DataModuleRef dataModuleRef,
      Applicability applicability, List<Assertion> presets,
      List<Assertion> postsets);

  /**
   * Creates a new ExtAppStep.
   * 
   * @param extAppModel external application interface model.
   * @param applicability the applicability.
   * @param presets assertion list.
   * @param postsets assertion list.
   * @return a newly created step.
   */
  public AbstractStepImpl newExtAppStep(ExtAppInterface extAppModel,
      Applicability applicability, List<Assertion> presets,
      List<Assertion> postsets);

  /**
   * Creates a new StepX Step.
   * 
   * @param stepXGroups step values alternatives.
   * @param applicability the applicability.
   * @param presets assertion list.
   * @param postsets assertion list.
   * @return a newly created step.
   */
  public AbstractStepImpl newStepXStep(List<StepXAltGroup> stepXGroups,
      Applicability applicability, List<Assertion> presets,
      List<Assertion> postsets);

  /**
   * Creates a new IfThenElseStep Step.
   * 
   * @param condition the condition expression.
   * @param thenStep the 'then' sub-step.
   * @param elseStep the 'else' sub-step.
   * @return a newly created step.
   * @throws ProcessException if failed.
   */
  public AbstractStepImpl newIfThenElseStep(Expression condition,
      Step thenStep, Step elseStep) throws ProcessException;

  /**
   * Creates a new AltStep.
   * 
   * @param steps the alternative steps.
   * @return a newly created step.
   */
  public AbstractStepImpl newAltStep(List<Step> steps);

  /**
   * Creates a new BlockEndStep.
   * 
   * @param parentBlockNextStep the next step in the parent block.
   * @return a newly created step.
   */
  public AbstractStepImpl newBlockEndStep(Step parentBlockNextStep);

  /**
   * Creates a new InitStep.
   * 
   * @return a newly created step.
   */
  public AbstractStepImpl newInitStep();

  /**
   * Creates a new TerminalStep.
   * 
   * @return a newly created step.
   */
  public AbstractStepImpl newTerminalStep();

}
