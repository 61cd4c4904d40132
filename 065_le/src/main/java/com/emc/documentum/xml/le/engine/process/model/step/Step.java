package com.emc.documentum.xml.le.engine.process.model.step;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.model.Applicable;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Identifiable;

import java.util.List;

/**
 * Represents a step in a process model.
 * 
 */
public interface Step extends Applicable, Identifiable {

  /**
   * Codes returned by getType, one for each step sub-interface. Each code must stay distinct.
   */
  int STEP_ALTERNATIVE = 1;
  int STEP_IF_THEN_ELSE = 2;
  int STEP_DMREF = 3;
  int STEP_STEPX = 4;
  int STEP_DIALOG = 5;
  int STEP_EXTAPP = 6;

  /**
   * Retrieves the step type.
   * 
   * @return the step type
   */
  int getType();

  /**
   * Is this a transient step, i.e. should not be persisted as current step.
   */
  boolean isTransient();

  /**
   * Opposite to isTransient().
   */
  boolean isPersistent();

  /**
   * @return true if this is an initial step
   */
  boolean isInitial();

  /**
   * @return true if this is a terminal step
   */
  boolean isTerminal();

  /**
   * Takes the evaluator and the state context, so the result can vary with the state it is
   * evaluated against.
   */
  boolean isContentEmpty(Evaluator evaluator, StateContext context)
      throws ProcessException;

  /**
   * @return the next steps, if any, not considering applicability
   */
  List<Step> getNextSteps();

  /**
   * @return the next applicable step, if any
   */
  Step getNextApplicableStep(Evaluator evaluator, StateContext context)
      throws ProcessException;

  /**
   * The assertions applied by evaluatePresets.
   */
  List<Assertion> getPresets();

  /**
   * The assertions applied by evaluatePostsets.
   */
  List<Assertion> getPostsets();

  /**
   * Evaluate presets.
   */
  void evaluatePresets(Evaluator evaluator, StateContext context)
      throws ProcessException;

  /**
   * Evaluate the step body.
   */
  void evaluateStepBody(Evaluator evaluator, StateContext context)
      throws ProcessException;

  /**
   * Evaluate postsets.
   */
  void evaluatePostsets(Evaluator evaluator, StateContext context)
      throws ProcessException;
}
