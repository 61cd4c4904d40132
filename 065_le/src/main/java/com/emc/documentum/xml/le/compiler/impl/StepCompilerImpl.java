/*
 * Builds every kind of process step. Each factory method follows the same sequence: take a new
 * string id from the step id sequence in the shared globals, construct the step implementation,
 * register it with the globals, log it at debug level and return it. Because all factories draw
 * from the one sequence, ids stay distinct across step kinds as long as that sequence does not
 * repeat. Steps created here are already in the globals' step map when the caller receives them.
 */
package com.emc.documentum.xml.le.compiler.impl;

import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.StepXAltGroup;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.model.step.impl.AbstractStepImpl;
import com.emc.documentum.xml.le.engine.process.model.step.impl.AltStepImpl;
import com.emc.documentum.xml.le.engine.process.model.step.impl.BlockEndStepImpl;
import com.emc.documentum.xml.le.engine.process.model.step.impl.DataModuleRefStepImpl;
import com.emc.documentum.xml.le.engine.process.model.step.impl.DialogStepImpl;
import com.emc.documentum.xml.le.engine.process.model.step.impl.ExtAppStepImpl;
import com.emc.documentum.xml.le.engine.process.model.step.impl.IfThenElseStepImpl;
import com.emc.documentum.xml.le.engine.process.model.step.impl.InitStepImpl;
import com.emc.documentum.xml.le.engine.process.model.step.impl.StepXStepImpl;
import com.emc.documentum.xml.le.engine.process.model.step.impl.TerminalStepImpl;
import com.emc.documentum.xml.le.engine.process.model.step.impl.TransientStepImpl;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Sequence;
import com.emc.documentum.xml.le.util.log.Logger;

import java.util.List;

/**
 * Step compiler.
 * 
 */
public final class StepCompilerImpl extends AbstractSubCompilerImpl
    implements StepCompiler {
  private static final Logger LOGGER =
      Logger.getLogger(StepCompilerImpl.class);

  /**
   * Private, so instances are obtained through newInstance, which hands callers only the
   * StepCompiler interface.
   */
  private StepCompilerImpl(TopCompiler topCompiler) {
    super(topCompiler);
  }

  /**
   * Creates a new instance.
   * 
   * @param topCompiler the top compiler.
   * @return a newly created instance.
   */
  public static StepCompiler newInstance(TopCompiler topCompiler) {
    return new StepCompilerImpl(topCompiler);
  }

  public AbstractStepImpl newDialogStep(
      List<DialogDefinition> dialogDefinitions, Applicability applicability,
      List<Assertion> presets, List<Assertion> postsets) {
    // newStepId is evaluated as a constructor argument, so the id is drawn before the step exists.
    // If construction throws, that id is used up and nothing is registered.
    AbstractStepImpl step = new DialogStepImpl(newStepId(), dialogDefinitions,
        applicability, presets, postsets);
    // Registering straight after construction is what makes the step visible through the globals'
    // getSteps.
    registerStep(step);
    LOGGER.debug("Created dialogStep[" + step.getId() + "]: " + step
        + ", dialogs: " + dialogDefinitions + ", app: " + applicability
        + ", presets: " + presets + ", postsets: " + postsets);

    return step;
  }

  public AbstractStepImpl newExtAppStep(ExtAppInterface extAppModel,
      Applicability applicability, List<Assertion> presets,
      List<Assertion> postsets) {
    // Same pattern as the dialog step, with the external application model in place of the dialog
    // definitions.
    AbstractStepImpl step = new ExtAppStepImpl(newStepId(), extAppModel,
        applicability, presets, postsets);
    registerStep(step);
    LOGGER.debug("Created extAppStep[" + step.getId() + "]: " + step
        + ", extAppModel: " + extAppModel + ", app: " + applicability
        + ", presets: " + presets + ", postsets: " + postsets);

    return step;
  }

  public AbstractStepImpl newTransientStep(Applicability applicability,
      List<Assertion> presets, List<Assertion> postsets) {
    // A transient step takes only applicability and the pre- and post-assertions, with no attached
    // model.
    AbstractStepImpl step = new TransientStepImpl(newStepId(), applicability,
        presets, postsets);
    registerStep(step);
    LOGGER.debug("Created transientStep[" + step.getId() + "]: " + step
        + ", app: " + applicability + ", presets: " + presets + ", postsets: "
        + postsets);

    return step;
  }

  public AbstractStepImpl newDataModuleRefStep(DataModuleRef dataModuleRef,
      Applicability applicability, List<Assertion> presets, List<Assertion> postsets) {
    // Same pattern, wrapping the data module reference.
    AbstractStepImpl step = new DataModuleRefStepImpl(newStepId(), dataModuleRef,
        applicability, presets, postsets);
    registerStep(step);
    LOGGER.debug("Created dataModuleRefStep[" + step.getId() + "]: " + step
        + ", ref: " + dataModuleRef + ", app: " + applicability + ", presets: "
        + presets + ", postsets: " + postsets);

    return step;
  }

  public AbstractStepImpl newStepXStep(List<StepXAltGroup> stepXGroups,
      Applicability applicability, List<Assertion> presets,
      List<Assertion> postsets) {
    // The alternative groups are passed as given. A null list, which the StepX content compiler
    // returns when it finds no step children, reaches the constructor unchanged.
    AbstractStepImpl step = new StepXStepImpl(newStepId(), stepXGroups,
        applicability, presets, postsets);
    registerStep(step);
    LOGGER.debug("Created stepXStepStep[" + step.getId() + "]: " + step
        + ", stepxgroups: " + stepXGroups + ", app: " + applicability
        + ", presets: " + presets + ", postsets: " + postsets);

    return step;
  }

  public AbstractStepImpl newIfThenElseStep(Expression condition,
      Step thenStep, Step elseStep) throws ProcessException {
    // This is the only factory that declares ProcessException. If construction fails, the
    // exception leaves before registerStep, so no partly built step is registered.
    AbstractStepImpl step = new IfThenElseStepImpl(newStepId(), condition,
        thenStep, elseStep);
    registerStep(step);
    LOGGER.debug("Created ifThenElseStep[" + step.getId() + "]: " + step
        + ", condition: " + condition + ", then: " + thenStep + ", else: "
        + elseStep);

    return step;
  }

  public AbstractStepImpl newAltStep(List<Step> steps) {
    // The debug line lists only the alternatives, not the step's own string form.
    AbstractStepImpl step = new AltStepImpl(newStepId(), steps);
    registerStep(step);
    LOGGER.debug("Created altStep[" + step.getId() + "]: " + steps);

    return step;
  }

  public AbstractStepImpl newBlockEndStep(Step parentBlockNextStep) {
    // The block end step keeps a link to the step that follows its parent block.
    AbstractStepImpl step = new BlockEndStepImpl(newStepId(),
        parentBlockNextStep);
    registerStep(step);
    LOGGER.debug("Created blockEndStep[" + step.getId() + "]: " + step
        + ", parentBlockNextStep: " + parentBlockNextStep);

    return step;
  }

  public AbstractStepImpl newInitStep() {
    // Init and terminal steps carry nothing but their id.
    AbstractStepImpl step = new InitStepImpl(newStepId());
    registerStep(step);
    LOGGER.debug("Created initStep[" + step.getId() + "]: " + step);

    return step;
  }

  public AbstractStepImpl newTerminalStep() {
    // Registered like every other step, so it appears in the globals' step map too.
    AbstractStepImpl step = new TerminalStepImpl(newStepId());
    registerStep(step);
    LOGGER.debug("Created terminalStep[" + step.getId() + "]: " + step);

    return step;
  }

  private String newStepId() {
    // The sequence is read through the top compiler each time, so all sub-compilers sharing those
    // globals draw from one counter.
    TopCompiler.Globals globals = getTopCompiler().getGlobals();
    Sequence stepIdSequence = globals.getStepIdSequence();
    // The sequence value becomes a decimal string; for example, a next value of 7 gives the id
    // "7".
    return Long.toString(stepIdSequence.next());
  }

  private void registerStep(Step step) {
    TopCompiler.Globals globals = getTopCompiler().getGlobals();
    // The only place steps enter the globals, and every factory in this class passes through it.
    globals.addStep(step);
  }
}
