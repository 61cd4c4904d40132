package com.emc.documentum.xml.le.engine.process.impl;

import com.emc.documentum.xml.le.engine.process.ProcessInstance;
import com.emc.documentum.xml.le.engine.process.dialog.Button;
import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.engine.process.dialog.DialogItem;
import com.emc.documentum.xml.le.engine.process.dialog.Fillin;
import com.emc.documentum.xml.le.engine.process.dialog.MenuChoice;
import com.emc.documentum.xml.le.engine.process.dialog.ValidationStatus;
import com.emc.documentum.xml.le.engine.process.dialog.impl.DialogImpl;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogDefinition;
import com.emc.documentum.xml.le.engine.process.dialog.model.DialogItemDefinition;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.evaluator.VariableNotBoundException;
import com.emc.documentum.xml.le.engine.process.expr.var.Variable;
import com.emc.documentum.xml.le.engine.process.expr.var.Variables;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInvocation;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppResponse;
import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.engine.process.model.ProcessModel;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclarations;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.model.step.DataModuleRefStep;
import com.emc.documentum.xml.le.engine.process.model.step.DialogStep;
import com.emc.documentum.xml.le.engine.process.model.step.ExtAppStep;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.model.step.StepXStep;
import com.emc.documentum.xml.le.engine.process.state.BaselineStateContext;
import com.emc.documentum.xml.le.engine.process.state.DialogStateContext;
import com.emc.documentum.xml.le.engine.process.state.ExtAppStateContext;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.engine.process.state.impl.BaselineStateContextImpl;
import com.emc.documentum.xml.le.engine.process.state.impl.DialogStateContextImpl;
import com.emc.documentum.xml.le.engine.process.state.impl.ExtAppStateContextImpl;
import com.emc.documentum.xml.le.engine.process.view.ProcessView;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.engine.resolver.DataModuleResolver;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.options.ProcessOptions;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.log.Logger;
import com.emc.documentum.xml.le.util.xml.XmlInput;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProcessInstanceImpl implements
  com.emc.documentum.xml.le.engine.process.ProcessInstance
{
  
  private static final Logger LOGGER
  = Logger.getLogger(ProcessInstanceImpl.class);
  
  private StateInformation stateInformation;
  
  private ProcessImpl currentProcess;
  
  private final DataModuleResolver dataModuleResolver;
  
  private final Evaluator evaluator;
  
  private final ProcessOptions options;
  
  /**
   * Null options fall back to the defaults. A null resolver or evaluator fails early with
   * ProcessException(4).
   */
  private ProcessInstanceImpl(ProcessOptions options, DataModuleResolver dataModuleResolver, Evaluator evaluator)
  throws ProcessException
  {
    this.options = (options == null) ? ProcessOptions.defaultOptions() : options;
    if (dataModuleResolver == null)
    {
      throw new ProcessException(ProcessException.IS_NULL, "data module resolver");
    }
    this.dataModuleResolver = dataModuleResolver;
    if (evaluator == null)
    {
      throw new ProcessException(ProcessException.IS_NULL, "evaluator");
    }
    this.evaluator = evaluator;
  }
  
  public ProcessInstanceImpl
  (
      ProcessOptions options,
      DataModuleResolver dataModuleResolver,
      Evaluator evaluator,
      DataModuleRef dataModuleRef,
      Map<String, Object> parameters     
  ) throws ProcessException
  {
    this(options, dataModuleResolver, evaluator);
    // The process is resolved first, because the initial state is built from its definition.
    currentProcess = getProcessImpl(dataModuleRef);
    stateInformation = new StateInformation(dataModuleRef, currentProcess.getProcessDefinition(), parameters, evaluator);
  }
  
  public ProcessInstanceImpl
  (
      ProcessOptions options,
      DataModuleResolver dataModuleResolver,
      Evaluator evaluator,
      XmlInput stateInformationSource
  ) throws ProcessException
  {
    // Restores a saved state. The current process is taken from the topmost process reference,
    // which may be a nested process, and not from the top-level one.
    this(options, dataModuleResolver, evaluator);
    stateInformation = new StateInformation(stateInformationSource);
    currentProcess = getProcessImpl(stateInformation.getTopmostProcessRef());
  }
  
  public static ProcessInstance newInstance
  (
      ProcessOptions options,
      DataModuleResolver dataModuleResolver,
      Evaluator evaluator,
      DataModuleRef dataModuleRef
  ) throws ProcessException
  {    
    return new ProcessInstanceImpl(options, dataModuleResolver, evaluator, dataModuleRef, (Map<String, Object>)null);
  }

  public static ProcessInstance newInstance(
      ProcessOptions options,
      DataModuleResolver dataModuleResolver,
      Evaluator evaluator,
      DataModuleRef dataModuleRef,
      Map<String, Object> variableMapping) throws ProcessException {
    return new ProcessInstanceImpl(options,
        dataModuleResolver,
        evaluator,
        dataModuleRef,
        variableMapping);
  }
  
  public static ProcessInstance newInstance
  (
      ProcessOptions options,
      DataModuleResolver dataModuleResolver,
      Evaluator evaluator,
      XmlInput stateInformation
  ) throws ProcessException
  {
    return new ProcessInstanceImpl(options, dataModuleResolver, evaluator, stateInformation);
  }
  
  public ProcessDefinition getProcessDefinition()
  {
    return currentProcess.getProcessDefinition();
  }
  
  public XmlInput getStateInformation() throws ProcessException
  {
    return stateInformation.getStateInformation();
  }
 
  public Evaluator getEvaluator()
  {
    return evaluator;
  }
  
  private ProcessImpl getProcessImpl(DataModuleRef dataModuleRef)
      throws ProcessException {
    return new ProcessImpl(dataModuleRef, dataModuleResolver, options);
  }
          
  public boolean canNext()
  {
    try
    {
      StateContext currentContext = currentStateContext();
      return canNext(currentContext);      
    }
    catch (ProcessException pe)
    {
      return false;
    }
  }
  
  /**
   * Only a baseline context can move forward, and it must be initialized, not terminal, and either
   * waiting or at the very start of the top-level process.
   */
  private boolean canNext(StateContext currentContext)
  {
    if (currentContext.getType() != StateContext.CONTEXT_BASELINE)
    {
      return false;
    }
        
    if (!isInitialized())
    {
      return false;
    }
        
    BaselineStateContext baselineContext = (BaselineStateContext)currentContext;
        
    // if the last step is in the finished state -> cannot proceed anymore
    if (baselineContext.isTerminal())
    {
      return false;
    }
    
    // Proceeding is allowed if the current step is in the waiting state
    // or specific cases when the process is just initialized for the first time
    return baselineContext.isWaiting() || isJustInitialized(baselineContext);    
  }

  public boolean canPrevious()
  {
    return canPrevious(true);
  }
  
  public boolean canPrevious(boolean mustBeWaiting)
  {
    try
    {
      StateContext currentContext = currentStateContext();
      return canPrevious(currentContext, mustBeWaiting);
    }
    catch (ProcessException pe)
    {
      return false;
    }
  }  
  
  private boolean canPrevious(StateContext context, boolean mustBeWaiting)
  {
    try
    {
      if (context.getType() != StateContext.CONTEXT_BASELINE)
      {
        return false;
      }
          
      if (!isInitialized())
      {
        return false;
      }
      
      BaselineStateContext baselineContext = (BaselineStateContext)context;
      // With mustBeWaiting=false, only the history check in stateInformation decides.
      return (!mustBeWaiting || baselineContext.isWaiting()) &&
             stateInformation.canPrevious(currentProcess.getProcessDefinition(), evaluator);
    }
    catch (ProcessException pe)
    {
      return false;
    }
  }

  /**
   * Throws ProcessException(102) whenever canNext() is false, including when it swallowed an
   * error.
   */
  private void checkCanProceed() throws ProcessException
  {
    if (!canNext())
    {
      throw new ProcessException(ProcessException.NEXT_NOT_AVAILABLE);
    }
  }
  
  private void checkCanPrevious(boolean mustBeWaiting) throws ProcessException
  {
    if (!canPrevious(mustBeWaiting))
    {
      throw new ProcessException(ProcessException.PREVIOUS_NOT_AVAILABLE);
    }
  }

  /**
   * Proceeds from the current execution point and returns the
   * ProcessView snapshot, which represents the state of the 
   * current execution point.<BR> The content is processed until a point 
   * is reached where other intervention is necessary to continue this
   * process or, until the end of the whole process is reached.
   * <BR><BR>
   * Next is possible only if the current state context is a baseline
   * state context which is in the waiting state.
   * Consult this.canNext() API for checking if the next operation 
   * can be performed.<BR>
   * Also, next is possible when the process is just initialized and
   * still stands before the first step of the toplevel process.
   * <BR><BR>   
   * If Next operation is not possible, a 
   * <code>ProcessException</code> is thrown.
   * 
   * @return a ProcessView that represents the state of 
   *         the current execution point.
   *        
   * @throws ProcessException 
   *        if any problem occurs while navigating from the current state.
   */
  public ProcessView next() throws ProcessException
  {
    doNext();
    return currentProcessView();
  }  
  
  private void doNext() throws ProcessException {
    boolean force = false;
    proceed(force);
  }
  
  /**
   * Navigates back from the current execution point and returns the 
   * ProcessView snapshot, which represents the state of the 
   * current execution point.<BR>
   * Previous navigation is possible only if the current state context is 
   * a baseline state context which is in the waiting state.
   * Consult this.canPrevious() API for checking if the previous 
   * operation can be performed.<BR> 
   * If previous navigation is not possible, a 
   * <code>ProcessException</code> is thrown.
   * 
   * @return a ProcessView that represents the state of 
   *         the current execution point.
   *        
   * @throws ProcessException 
   *        if the process cannot go back from the current state or
   *        if any problem occurs while navigating from the current state.
   */
  public ProcessView previous()
  throws ProcessException
  {
    boolean mustBeWaiting = true;
    doPrevious(mustBeWaiting);
    return currentProcessView();
  }
  
  private void doPrevious(boolean mustBeWaiting)
  throws ProcessException
  {   
    LOGGER.debug("PREVIOUS called");
        
    // checks if go back is possible from the current state
    checkCanPrevious(mustBeWaiting);
    
    // Step back by removing two states on the top and proceed again
    // to arrive in the desired waiting context.
    popState();
    // Two states are removed, not one, because the topmost entry is the current waiting step
    // itself. Popping both and then forcing a proceed re-runs the step that came before it until
    // the engine again stops at a waiting context.
    popState();
    
    // Forced, because the state left after the two pops is generally not waiting, so
    // checkCanProceed would reject it.
    proceed(true);
  
    LOGGER.debug("PREVIOUS finished");
  }
  
  /**
   * Proceeds the process until a point is reached where no more
   * progress can be made without human intervention.
   * 
   * @throws ProcessException 
   *        If the process cannot proceed or any problem occurs 
   *        while navigating from the current state.
   */
  private void proceed(boolean force) throws ProcessException
  {
    // Loops one transition at a time until a dialog or external-application context is on top, or
    // a waiting step with non-empty content is reached. force=true skips the canNext precondition
    // and is used for internal re-entry after previous, submit and cancel.
    LOGGER.debug("PROCEED called, force: " + force);
    if (!force)
    {      
      checkCanProceed();
    }
    
    try
    {
      // get the current context
      StateContext contextBefore;
      
      int counter = 0;
      // Hard upper bound of 1,000,000 transitions per call. Process models whose steps keep
      // looping without ever waiting end with ProcessException(1) instead of hanging.
      int cycleGuard = 1000000;

      while (counter < cycleGuard)
      {
        counter++;
        
        contextBefore = currentStateContext();
               
        // process the current context
        proceed(contextBefore);
        
        StateContext contextAfter = currentStateContext();
        
        int contextType = contextAfter.getType();
        
        // Type 1 is a dialog context and type 2 an external-application context. Both need outside
        // input, so the navigation stops here.
        if (contextType == StateContext.CONTEXT_DIALOG)
        {
          return;
        }
        else if (contextType == StateContext.CONTEXT_EXTAPP)
        {
          return;
        }
        
        // only baseline state contexts expected in proceed
        else if (contextType != StateContext.CONTEXT_BASELINE)
        {
          throw new ProcessException(ProcessException.UNSUPPORTED_STATE_CONTEXT,
                                     contextAfter);
        }
        
        BaselineStateContext baselineContext =
          (BaselineStateContext)contextAfter;
                    
        // check if the current step waits for some more content
        if (baselineContext.isWaiting() &&
            !baselineContext.getLocator().getStep().isContentEmpty(evaluator, baselineContext))
        {
          Step currentStep = baselineContext.getLocator().getStep();
          
          // check if the current step is terminal. in such case continue 
          // to proceed in the embedding parent process
          if (currentStep.isTerminal() && stateInformation.isInsideNestedProcess())
          {
            LOGGER.debug("Nested process finished - proceed in the parent process");
            
            updateTopmostStateContext(baselineContext);
            
            DataModuleRef parentProcessRef = stateInformation.getParentProcessRef();
            enterParentProcess(baselineContext, parentProcessRef);
          }
          else // otherwise exit - a navigation operation is completed
          {
            LOGGER.debug("Navigation operation completed - proceed can stop");
            return;
          }
        }        
      }          
      
      LOGGER.error(MessageUtil.getMessage("le.errors.logicEngine.infiniteLoop"));
      throw new ProcessException(ProcessException.INTERNAL_ERROR, "Possible infinite loop detected");

    }

    catch (VariableNotBoundException vnbe)
    {
      StateContext currentContext = currentStateContext();       
      Set<String> unboundVariables = CollectionUtil.set();
      DialogDefinition dialogDefinition = findApplicableDialog(currentContext, vnbe.getVariableRef(), unboundVariables);
      
      // findApplicableDialog either returns a definition that is applicable or throws, so this
      // always pushes a dialog context. The baseline stays at whatever step state it had reached,
      // and the next proceed after the dialog resumes from there.
      enterDialogStateContext(dialogDefinition);
      
      return;
    }
  }
  
  /**
   * Proceeds from the current execution point for the specific 
   * state context.
   * 
   * @throws ProcessException 
   *        If any problem occurs while navigating from the current state.
   */
  private void proceed(StateContext context) throws ProcessException
  {
    LOGGER.debug("About to proceed, context: " + context);
    
    // only baseline state contexts can be processed in proceed
    if (context.getType() != StateContext.CONTEXT_BASELINE)
    {
      throw new ProcessException(ProcessException.UNEXPECTED_STATE_CONTEXT, context);
    }
    
    // downcast context to baseline state context
    BaselineStateContext baselineContext = (BaselineStateContext)context;
    
    // if step must be evaluated, proceed it
    BaselineStateContext.Locator locator = baselineContext.getLocator();
    int stepState = locator.getStepState();
    switch (stepState)
    {
      case BaselineStateContext.Locator.STEP_STATE_BEFORE_STEP:
        evalBeforeStep(baselineContext);
        break;
        
      case BaselineStateContext.Locator.STEP_STATE_EVAL_PRESET:
        evalPreset(baselineContext);
        break;

      case BaselineStateContext.Locator.STEP_STATE_IN_STEP:
        evalStepBody(baselineContext);
        break;
        
      case BaselineStateContext.Locator.STEP_STATE_EVAL_POSTSET:
        evalPostset(baselineContext);
        break;   
        
      case BaselineStateContext.Locator.STEP_STATE_AFTER_STEP:
        evalAfterStep(baselineContext);
        break;
      
      default:
        throw new ProcessException(ProcessException.INVALID_STEP_STATE, stepState);
    }
  }
  
  /**
   * Evaluates the 'Before' step - advances the step state to the presets
   * 
   * @param baselineContext Baseline state context
   * @throws ProcessException Appears in case of error
   */
  private void evalBeforeStep(BaselineStateContext baselineContext)
  throws ProcessException
  {
    // obtain the locator and the current step state
    BaselineStateContext.Locator locator = baselineContext.getLocator();
    LOGGER.debug("evalBeforeStep - stepState: " + locator.getStepState());
    
    // set the next step state
    locator.setStepState(BaselineStateContext.Locator.STEP_STATE_EVAL_PRESET);
    updateTopmostStateContext(baselineContext);
  }
  
  /**
   * Evaluates the 'Preset' step - advances the step state to the step body
   * 
   * @param baselineContext Baseline state context
   * @throws ProcessException Appears in case of error
   */
  private void evalPreset(BaselineStateContext baselineContext)
  throws ProcessException
  {
    // obtain the locator and the current step state
    BaselineStateContext.Locator locator = baselineContext.getLocator();
    LOGGER.debug("evalPreset - stepState: " + locator.getStepState());
    
    // get the current step
    Step step = locator.getStep();
    step.evaluatePresets(evaluator, baselineContext);
    
    // set the next step state
    locator.setStepState(BaselineStateContext.Locator.STEP_STATE_IN_STEP);
    updateTopmostStateContext(baselineContext);
  }

  /**
   * Evaluates the step's body - advances the step state to the postsets
   * In case of dialog step enters the dialog sub state context
   * In case of ext app step enters the ext app state context
   * In case of stepx step evaluates its assembled content
   * In case of process data module reference enters the nested process
   * 
   * @param baselineContext Baseline state context
   * @throws ProcessException Appears in case of error
   */
  private void evalStepBody(BaselineStateContext baselineContext)
  throws ProcessException
  {
    // obtain the locator and the current step state
    BaselineStateContext.Locator locator = baselineContext.getLocator();
    LOGGER.debug("evalStepBody - stepState: " + locator.getStepState());
    
    // get the current step
    Step step = locator.getStep();    
    
    step.evaluateStepBody(evaluator, baselineContext);
    
    int stepType = step.getType();

    // interact with user
    if (stepType == Step.STEP_DIALOG)
    {
      DialogStep dialogStep = (DialogStep)step;
      DialogDefinition dialogDefinition = 
        dialogStep.getApplicableDialogDefinition(evaluator, baselineContext);
             
      // No applicable dialog means the step behaves like a plain step and goes straight on to its
      // postsets.
      if (dialogDefinition == null)
      {
        // no dialog applies - set the next step state
        locator.setStepState(BaselineStateContext.Locator.STEP_STATE_EVAL_POSTSET);     
        updateTopmostStateContext(baselineContext);
        return;
      }      
     
      // set the next step
      locator.setStepState(BaselineStateContext.Locator.STEP_STATE_EVAL_POSTSET);
      updateTopmostStateContext(baselineContext);
     
      // enter the dialog state context
      enterDialogStateContext(dialogDefinition);
    }
    // interact with external application
    else if (stepType == Step.STEP_EXTAPP)
    {
      ExtAppStep extAppStep = (ExtAppStep)step;
      
      ExtAppInterface extAppInterface = extAppStep.getExtAppInterface();
      
      // Checked here rather than relying on enterExtAppStateContext, which silently ignores null.
      // A step that declares no interface would otherwise skip its external call without notice.
      if (extAppInterface == null)
      {
        throw new ProcessException
          (
              1,
              "External application interface is null for step: " + step.getId()
          );
      }
      
      extAppStep.getExtAppInvocation(evaluator, baselineContext);
      
      // set the next step
      locator.setStepState(BaselineStateContext.Locator.STEP_STATE_EVAL_POSTSET);
      updateTopmostStateContext(baselineContext);
      
      // enter the external application state context
      enterExtAppStateContext(extAppInterface);
    }
    // evaluate the assembled content of the StepX step
    else if (stepType == Step.STEP_STEPX)
    {
      StepXStep stepXStep = (StepXStep)step;
      stepXStep.getAssembledContent(evaluator, baselineContext);
      
      // set the next step
      locator.setStepState(BaselineStateContext.Locator.STEP_STATE_EVAL_POSTSET);
      updateTopmostStateContext(baselineContext);      
    }
    // check if the step enters the nested process
    else
    {
      // Type 3 refers to a data module. Only process data modules start a nested process; any
      // other module falls through to the plain advance below.
      if (stepType == Step.STEP_DMREF)
      {
        DataModuleRefStep dmRefStep = (DataModuleRefStep)step;
        DataModuleRef dmRef = dmRefStep.getDataModuleRef();
        
        // Any failure while resolving or entering the nested process, including a
        // ProcessException, is rethrown as ProcessException(800).
        try
        {
          if (dataModuleResolver.isProcessDataModule(dmRef))
          {
            // enter the nested process
            enterNestedProcess(dmRef);
            
            LOGGER.debug("Nested process started");
            return;
          }
        }
        catch (Exception e)
        {
          throw new ProcessException(ProcessException.DATA_MODULE_RESOLVER_ERROR, e);
        }
      }
      
      // nothing to wait for - set the next step state
      locator.setStepState(BaselineStateContext.Locator.STEP_STATE_EVAL_POSTSET);
      // Shared advance for step types with nothing to wait for.
      updateTopmostStateContext(baselineContext);      
    }
  }
  
  /**
   * Evaluates the 'Postset' step - advances the step state to the 'AfterStep' transition
   * 
   * @param baselineContext Baseline state context
   * @throws ProcessException Appears in case of error
   */
  private void evalPostset(BaselineStateContext baselineContext)
  throws ProcessException
  {
    // obtain the locator and the current step state
    BaselineStateContext.Locator locator = baselineContext.getLocator();
    LOGGER.debug("evalPostset - stepState: " + locator.getStepState());
    
    // get the current step
    Step step = locator.getStep();
    step.evaluatePostsets(evaluator, baselineContext);
    
    // set the next step state
    locator.setStepState(BaselineStateContext.Locator.STEP_STATE_AFTER_STEP);
    updateTopmostStateContext(baselineContext);      
  }
  
  /**
   * Evaluates the 'AfterStep' transition.
   * A new step is set to the current context.
   * 
   * @param baselineContext Baseline state context
   * @throws ProcessException Appears in case of error
   */
  private void evalAfterStep(BaselineStateContext baselineContext)
  throws ProcessException
  {
    // obtain the locator and the current step state
    BaselineStateContext.Locator locator = baselineContext.getLocator();
    LOGGER.debug("evalAfterStep - stepState: " + locator.getStepState());
    
    // get the current step
    Step step = locator.getStep();
    
    // The next step is chosen by evaluation, so variables bound in the postsets can affect the
    // branch taken.
    Step newStep = step.getNextApplicableStep(evaluator, baselineContext);
    
    // change the current step
    stepChanged(baselineContext, newStep);
  }
  
  /**
   * Is called when the current step is changed.
   * A new baseline state context is pushed into the stack.
   * 
   * @param baselineContext Baseline state context
   * @param step New step
   * @throws ProcessException Appears in case of error
   */
  private void stepChanged(BaselineStateContext baselineContext, Step step)
  throws ProcessException
  {
    LOGGER.debug("STEP CHANGED, old context: " + baselineContext);
    
    // create new baseline state context from the current one
    BaselineStateContext newState = new BaselineStateContextImpl(baselineContext);
    
    // change the state in the context
    BaselineStateContext.Locator locator = newState.getLocator();
    // Every new step starts at state 1 (before step), so it runs through presets, body, postsets
    // and transition in order.
    locator.setStepState(BaselineStateContext.Locator.STEP_STATE_BEFORE_STEP);
    locator.setStep(step);
    
    LOGGER.debug("STEP CHANGED, new context: " + newState);
    
    // push the new state
    stateInformation.pushState(newState, currentProcess.getProcessDefinition(), evaluator);
  }
  
  /**
   * Finds an applicable dialog definition for the variableRef.
   */
  private DialogDefinition findApplicableDialog(StateContext context,
                                                VariableRef variableRef,
                                                Set<String> unboundVariables)
  throws ProcessException
  {
    // check if there is a circular reference on variables in dialogs
    // which means that there can be an infinite loop generated
    String variableName = variableRef.getVariableName();
    
    // the variable was already visited while looking for dialogs
    if (unboundVariables.contains(variableName))
    {
      LOGGER.error(MessageUtil.getMessage("le.errors.logicEngine.infiniteLoop"));
      throw new ProcessException(ProcessException.INTERNAL_ERROR, "Possible infinite loop detected");
    }
    
    // store the variable in the set of unbound variables that have dialogs
    unboundVariables.add(variableName);
    
    try
    {
      // get the definition of the process
      ProcessDefinition processDefinition = getProcessDefinition();
      
      // get the process model from the process definition
      ProcessModel model = processDefinition.getModel();

      VariableDeclarations variableDeclarations = model.getVariableDeclarations();
      
      // get the variable declaration based on the variable ref
      VariableDeclaration variableDeclaration = variableDeclarations.getVariableDeclaration(variableRef.getVariableName());
    
      // Dialogs are tried in declaration order, and the first applicable one wins.
      List<DialogDefinition> dialogDefinitions = variableDeclaration.getDialogDefinitions();      
      
      // check if there is a dialog declared for the variable declaration
      if (dialogDefinitions != null)
      {
        // go through all dialog definitions for the variable declaration
        for (DialogDefinition dialogDefinition: dialogDefinitions)
        {
          // find a dialog definition which is applicable
          if (evaluator.isApplicable(context, dialogDefinition))
          {
            LOGGER.debug("Found applicable dialog: " + dialogDefinition);
            return dialogDefinition;
          }          
        }
      }
    }
    catch (VariableNotBoundException vnbe) {
      return findApplicableDialog(context, vnbe.getVariableRef(), unboundVariables);
    }
    
    // Reached when no declared dialog is applicable. The engine cannot bind the variable, so the
    // navigation fails with 107.
    LOGGER.error(MessageUtil.getMessage("le.errors.logicEngine.noApplicableDialogFound", variableRef.getVariableName()));
    throw new ProcessException(ProcessException.NO_APPLICABLE_DIALOG_FOUND, variableRef);
  }
  
  /**
   * Enters the nested process.<br>
   * Creates a new process based on the provided data
   * module reference and sets it to be the current process.
   * The nested process is pushed into the state information.
   * 
   * @param nestedProcessRef Data module reference describing the nested process
   * 
   * @throws ProcessException Appears in case of error
   */
  private void enterNestedProcess(DataModuleRef nestedProcessRef)
  throws ProcessException
  {
    // create a nested process
    ProcessImpl nestedProcess = getProcessImpl(nestedProcessRef);
    
    // change the state
    stateInformation.pushNestedProcess(nestedProcess.getDataModuleRef(),
                                       nestedProcess.getProcessDefinition(),
                                       currentProcess.getProcessDefinition(),
                                       evaluator);
    
    // change the current process
    currentProcess = nestedProcess;
  }

  /**
   * Continues the processing in the current parent process context (because
   * the current nested process reached its logical end).
   * 
   * @param currentNestedStateBaselineContext Contains the state context of the
   *                      steps in the nested process.
   * @param parentProcessRef Data module reference of the parent process.
   * 
   * @throws ProcessException Appears in case of error
   */
  private void enterParentProcess(BaselineStateContext currentNestedStateBaselineContext,
                                  DataModuleRef parentProcessRef)
  throws ProcessException
  {
    // create a parent process
    ProcessImpl parentProcess = getProcessImpl(parentProcessRef);
    
    // change the current process
    currentProcess = parentProcess;
    
    ProcessDefinition parentProcessDefinition= currentProcess.getProcessDefinition();
    BaselineStateContext currentParentState =
      stateInformation.getCurrentParentProcessBaselineStateContext(parentProcessDefinition, evaluator);
    
    // propagate the variables from the nested process
    propagateVariables(currentNestedStateBaselineContext, currentParentState);
    
    BaselineStateContext.Locator locator = currentParentState.getLocator();
    // State 4 makes the parent continue with the postsets of the step that started the nested
    // process. The same step is not entered again.
    locator.setStepState(BaselineStateContext.Locator.STEP_STATE_EVAL_POSTSET);
    
    // change the state
    stateInformation.pushParentProcessState(currentParentState,
                                            parentProcessDefinition,
                                            evaluator);
  }
  
  /**
   * Propagates the variable values from the source to destination
   * state context.
   * 
   * @param srcContext Source state context
   * @param destContext Destination state context
   * 
   * @throws ProcessException Appears if any problem occurs
   */
  private void propagateVariables(StateContext srcContext,
                                  StateContext destContext)
  throws ProcessException
  {
    // get the variables from the source and destination contexts
    Variables srcVariables = srcContext.getVariables();
    Variables destVariables = destContext.getVariables();
    
    for (Variable variable: destVariables)
    {
      String varName= variable.getName();
      
      // check if the name variable is present also in the source context
      if (srcVariables.containsVariable(varName))
      {
        Variable nestedVar = srcVariables.getVariable(varName);
         
        // copy the value from the source context into
        // the destination context.
        variable.setValue(nestedVar.getValue());
      }
    }    
  }
  
  /**
   * Returns a process view object that represents 
   * the state of the current navigation point.
   * 
   * @return process view snapshot that represents 
   * 	     the state of the current navigation point.
   *        
   * @throws ProcessException 
   * 	    if any problem occurs obtaining the snapshot
   */
  public ProcessView currentProcessView() throws ProcessException
  {    
    // obtain the current state context
    StateContext currentContext = currentStateContext();        
    // create a process view based on the current state context
    return ProcessViewFactory.currentProcessView(currentContext, this);
  }
  
  /**
   * popState reports true when the pop crossed a process boundary. currentProcess is then rebuilt
   * from the new topmost process reference, keeping it in step with the stack.
   */
  private void popState()
  throws ProcessException
  {
    if (stateInformation.popState())
    {
      // changes the current process according to the state information
      DataModuleRef topmostDataModuleRef = stateInformation.getTopmostProcessRef();
      currentProcess = getProcessImpl(topmostDataModuleRef);
    }
  }
  
  /**
   * Removes only the topmost context, such as a dialog or external application, without touching
   * the process.
   */
  private void popStateContext()
  throws ProcessException
  {
    stateInformation.popStateContext();
  }

  /**
   * Returns the state context in which is the current process located.
   * 
   * @return Current state context
   * 
   * @throws ProcessException Appears if any problem occurs
   */
  public StateContext currentStateContext()
  throws ProcessException
  {
    // checks if the process is initialized
    checkProcessInitialized();
    
    // each next state context is nested in the former -> we need to take the last one
    return stateInformation.getTopmostStateContext(currentProcess.getProcessDefinition(), evaluator);
  }
  
  /**
   * Returns the baseline state context in which is the current process located.
   * Thus, a dialog or external application context would be skipped.
   * 
   * @return Current baseline state context
   * 
   * @throws ProcessException Appears if any problem occurs
   */
  public BaselineStateContext currentBaselineStateContext()
  throws ProcessException
  {
    // checks if the process is initialized
    checkProcessInitialized();
    
    return stateInformation.getTopmostBaselineStateContext(currentProcess.getProcessDefinition(), evaluator);
  }
  
  /**
   * Returns the state context within which was immediately before the current process located.
   * 
   * @return Previous state context
   * 
   * @throws ProcessException Appears if any problem occurs
   */
  public StateContext previousStateContext()
  throws ProcessException
  {
    // checks if the process is initialized
    checkProcessInitialized();
    
    return stateInformation.getTopmostPreviousStateContext(currentProcess.getProcessDefinition(), evaluator);
  }
  
  /**
   * Checks if the process has finished.
   * @return True if the process has finished, otherwise False.
   */
  public boolean isFinished()
  {
    if (!isInitialized())
    {
      return false;
    }
    
    try
    {
      StateContext currentState = currentStateContext();
      return isTerminal(currentState);
    }
    catch (ProcessException e)
    {
      return false;
    }
  }
  
  private static boolean isTerminal(StateContext state)
  {
    if (state.getType() == StateContext.CONTEXT_BASELINE)
    {
      return ((BaselineStateContext)state).isTerminal();
    }
    
    return false;
  }
  
  /**
   * Returns flag indicating if process was initialized.
   * 
   * @return Flag indicating if process was initialized.
   */
  public boolean isInitialized()
  {
    if (stateInformation == null)
    {
      return false;
    }
    
    return stateInformation.isInitialized();
  }

  private void checkProcessInitialized()
  throws ProcessException
  {
    if (!isInitialized())
    {
      throw new ProcessException(ProcessException.PROCESS_NOT_INITIALIZED);
    }
  }
  
  /**
   * Allows the very first next() on a fresh top-level process, whose initial step is still at
   * state 1 and not yet waiting. A nested process's initial step is excluded, so next() cannot be
   * called in the middle of entering a nested process.
   */
  private boolean isJustInitialized(BaselineStateContext baselineContext)
  {
    BaselineStateContext.Locator locator = baselineContext.getLocator();
    int stepState = locator.getStepState();
    Step step = locator.getStep(); 
    return step.isInitial() &&
           stepState == BaselineStateContext.Locator.STEP_STATE_BEFORE_STEP &&
           !stateInformation.isInsideNestedProcess();
  }
  
  /**
   * Every locator change is followed by this call, which writes the modified context back into the
   * stored state.
   */
  private void updateTopmostStateContext(StateContext stateContext)
  throws ProcessException
  {
    stateInformation.updateTopmostStateContext(stateContext);
  }
  
  public boolean canCancelExtAppInvocation()
  {
    try
    {
      StateContext currentState = currentStateContext();
      return canCancelExtAppInvocation(currentState);
    }
    catch (ProcessException e)
    {
      return false;
    }
  }
  
  /**
   * Type 2 only. If the external application sits over a dialog or another non-baseline context,
   * cancelling just pops it. Over a baseline it also has to be able to step back, which is checked
   * without requiring the waiting state.
   */
  private boolean canCancelExtAppInvocation(StateContext currentState)
  {
    try
    {
      if (currentState.getType() != StateContext.CONTEXT_EXTAPP)
      {
        return false;
      }
      
      // check if the process is already initialized
      if (!isInitialized())
      {
        return false;
      }
      
      StateContext previousContext = previousStateContext();
      
      // if the previous context is not a baseline one
      if (previousContext.getType() != StateContext.CONTEXT_BASELINE)
      {
        return true;
      }
      
      return canPrevious(previousContext, false);
    }
    catch (ProcessException e)
    {
      return false;
    }
  }
  
  public boolean canSubmitExtAppInvocation()
  {
    try
    {
      StateContext currentState = currentStateContext();
      if (currentState.getType() != StateContext.CONTEXT_EXTAPP)
      {
        return false;
      }
      
      // check if the process is already initialized
      if (!isInitialized())
      {
        return false;
      }
      
      return true;
    }
    catch (ProcessException e)
    {
      return false;
    }
  }
  
  private void checkCanCancelExtApp() throws ProcessException
  {
    if (!canCancelExtAppInvocation())
    {
      throw new ProcessException(ProcessException.EXTAPP_CANCEL_NOT_AVAILABLE);
    }
  }
  
  private void checkCanSubmitExtApp() throws ProcessException
  {
    if (!canSubmitExtAppInvocation())
    {
      throw new ProcessException(ProcessException.EXTAPP_SUBMIT_NOT_AVAILABLE);
    }    
  }
  
  /**
   * The invocation result is written into the external-application context, copied to the parent's
   * matching variables, and the context is popped. The baseline then proceeds without the canNext
   * check, because it sits at step state 4.
   */
  public ProcessView submitExtAppInvocation(
          ExtAppResponse extAppResponse) throws ProcessException {
    checkCanSubmitExtApp();

    // get the current context type (only ext app state context is expected here)
    
    StateContext currentContext = currentStateContext();
    if (currentContext.getType() != StateContext.CONTEXT_EXTAPP)
    {
      throw new ProcessException(ProcessException.UNEXPECTED_STATE_CONTEXT, currentContext);
    }
    
    // downcast the current context to external application state context
    ExtAppStateContext extAppContext = (ExtAppStateContext)currentContext;
    
    // get the invocation inside the external application state context
    ExtAppInvocation extAppInvocation = extAppContext.getExtAppInvocation();
    
    // submit the external application invocation with the result
    extAppInvocation.submit(extAppResponse, evaluator, extAppContext);
    
    // get the parent state context
    StateContext parentContext = previousStateContext();
    
    // propagate the variables from the external application to the parent state context
    propagateVariables(extAppContext, parentContext);
    
    // pop the external application state context
    popStateContext();
  
    // update the parent state context as topmost
    updateTopmostStateContext(parentContext);
    
    // if the parent context is a baseline context, proceed from it
    StateContext newCurrentContext = currentStateContext();
    if (newCurrentContext.getType() == StateContext.CONTEXT_BASELINE)
    {
      boolean forceProceed = true;
      proceed(forceProceed);
    }
    
    return currentProcessView();
  }
  
  /**
   * Cancel invocation of an external application. If the previous 
   * state context was a baseline state context, it goes to 
   * the previous step waiting state.
   * 
   * @return The process view with waiting state of a process.
   * @throws ProcessException Appears if any problem occurs
   */  
   public ProcessView cancelExtAppInvocation()
   throws ProcessException
   {
     checkCanCancelExtApp();
     
     // pop the state context meaning that the current state context is removed
     // and the parent one is activated
     popStateContext();
     
     // check if the parent context is a baseline state context
     StateContext currentContext = currentStateContext();
     if (currentContext.getType() == StateContext.CONTEXT_BASELINE)
     {
       // if this is a baseline state context, then go back to the
       // previous waiting state
       boolean mustBeWaiting = false;
       doPrevious(mustBeWaiting);
     }
     
     return currentProcessView();
   }
   
   /**
    * A null interface is a no-op. This matters for menu choices and buttons that requested
    * nothing.
    */
   private void enterExtAppStateContext(ExtAppInterface extAppInterface)
   throws ProcessException
   {
     // if the external application interface is not set, then return from the method.
     if (extAppInterface == null)
     {
       return;
     }
     
     StateContext currentContext = currentStateContext();
     
     // create a new invocation for external application
     ExtAppInvocation extAppInvocation = extAppInterface.newInvocation(evaluator, currentContext);
     
     // create a new external application state context
     ExtAppStateContext extAppContext = new ExtAppStateContextImpl(currentContext, extAppInvocation);
     
     // push the new external application state context into the stack
     stateInformation.pushStateContext(extAppContext);    
   }
   
   public boolean canCancelDialog()
   {
     try
     {
       StateContext currentState = currentStateContext();
       return canCancelDialog(currentState);
     }
     catch (ProcessException e)
     {
       return false;
     }
   }

   /**
    * Type 1 only. A dialog over another dialog or an external application can always be cancelled
    * by popping it. A dialog over a baseline can be cancelled only if the baseline can step back.
    */
   private boolean canCancelDialog(StateContext currentState)
   {
     try
     {
       if (currentState.getType() != StateContext.CONTEXT_DIALOG)
       {
         return false;
       }
       
       // check if the process is already initialized
       if (!isInitialized())
       {
         return false;
       }      
       
       StateContext previousContext = previousStateContext();
       
       // if we are coming from another dialog or even from external application
       if (previousContext.getType() != StateContext.CONTEXT_BASELINE)
       {
         return true;
       }
       
       return canPrevious(previousContext, false);
     }
     catch (ProcessException e)
     {
       return false;
     }
   }
   
   public boolean canSubmitDialog()
   {
     try
     {
       StateContext currentState = currentStateContext();
       
       if (currentState.getType() != StateContext.CONTEXT_DIALOG)
       {
         return false;
       }
       
       // check if the process is already initialized
       if (!isInitialized())
       {
         return false;
       }

       return true;
     }
     catch (ProcessException e)
     {
       return false;
     }
   }
   
   public boolean canResetDialog()
   {
     try
     {
       StateContext currentState = currentStateContext();
       
       if (currentState.getType() != StateContext.CONTEXT_DIALOG)
       {
         return false;
       }
       
       // check if the process is already initialized
       if (!isInitialized())
       {
         return false;
       }
       
       return true;
     }
     catch (ProcessException e)
     {
       return false;
     }
   }
   
   private void checkCanCancelDialog() throws ProcessException
   {
     if (!canCancelDialog())
     {
       throw new ProcessException(ProcessException.EXTAPP_CANCEL_NOT_AVAILABLE);
     }
   }
   
   private void checkCanSubmitDialog() throws ProcessException
   {
     if (!canSubmitDialog())
     {
       throw new ProcessException(ProcessException.EXTAPP_SUBMIT_NOT_AVAILABLE);
     }    
   }
   
   private void checkCanResetDialog() throws ProcessException
   {
     if (!canResetDialog())
     {
       throw new ProcessException(ProcessException.DIALOG_RESET_NOT_AVAILABLE);
     }    
   }
   
   private StateContext checkDialogContext()
   throws ProcessException
   {
     // get the current context type (only dialog state context is expected here)
     
     StateContext currentContext = currentStateContext();
     if (currentContext.getType() != StateContext.CONTEXT_DIALOG)
     {
       throw new ProcessException(ProcessException.NO_ACTIVE_DIALOG);
     }
     
     return currentContext;
   }
   
   /**
    * Validation decides whether the dialog closes. A null status counts as valid.
    */
   public ProcessView submitDialog()
   throws ProcessException
   {
     // check whether submit is possible in the current state
     checkCanSubmitDialog();
     
     // get the current context type (only dialog state context is expected here)
     
     StateContext currentContext = currentStateContext();
     if (currentContext.getType() != StateContext.CONTEXT_DIALOG)
     {
       throw new ProcessException(ProcessException.UNEXPECTED_STATE_CONTEXT, currentContext);
     }
     
     // downcast the current context to dialog state context
     DialogStateContext dialogContext = (DialogStateContext)currentContext;
     
     // get the dialog
     Dialog dialog = dialogContext.getDialog();
     ValidationStatus validationStatus = dialog.validate(evaluator, dialogContext);
     
     if (validationStatus == null ||
         validationStatus.isValid())
     {
       // get the parent state context
       StateContext parentContext = previousStateContext();
   
       // propagate the variables from the dialog to the parent state context
       propagateVariables(dialogContext, parentContext);
     
       // pop the dialog state context
       popStateContext();
      
       // set the parent as current
       currentContext = parentContext;

       // check to see if the parent context is a dialog context
       if (currentContext.getType() == StateContext.CONTEXT_DIALOG)
       {
         DialogStateContext parentDialogContext = (DialogStateContext)currentContext;
         Dialog parentDialog = parentDialogContext.getDialog();
         
         parentDialog.updateState(evaluator, currentContext);
       }
     }
     else
     {
       // get the parent state context
       StateContext parentContext = previousStateContext();
     
       // propagate the variables from the parent state context to the dialog
       propagateVariables(parentContext, dialogContext);
     }
     
     // update the current context as topmost
     updateTopmostStateContext(currentContext);
     
     // if the parent context is a baseline context, proceed from it
     StateContext newCurrentContext = currentStateContext();
     if (newCurrentContext.getType() == StateContext.CONTEXT_BASELINE)
     {
       boolean forceProceed = true;
       proceed(forceProceed);
     }
     
     return currentProcessView();
   }
  
  /**
   * Cancel the dialog presented to the user. If the previous state 
   * context was a baseline state context, it goes to the 
   * previous step waiting state.
   * 
   * @return the process view with waiting state of a process. 
   * @throws ProcessException Appears if any problem occurs
   */  
  public ProcessView cancelDialog()
  throws ProcessException
  {
    checkCanCancelDialog();
    
    // pop the state context meaning that the current state context is removed
    // and the parent one is activated.
    popStateContext();
    
    // check if the parent context is a baseline state context
    StateContext currentContext = currentStateContext();
    if (currentContext.getType() == StateContext.CONTEXT_BASELINE)
    {
      // if this is a baseline state context, then go back to the
      // previous waiting state
      boolean mustBeWaiting = false;
      doPrevious(mustBeWaiting);
    }

    return currentProcessView();
  }

   /**
    * Reset discards the dialog instance and builds a new one from the same definition, assembled
    * again against the parent context. This replaces the dialog's items and variables.
    */
   public ProcessView resetDialog() throws ProcessException {
     checkCanResetDialog();

     // get the current context type (only dialog state context is expected
     // here)

     StateContext currentContext = currentStateContext();
     if (currentContext.getType() != StateContext.CONTEXT_DIALOG) {
       throw new ProcessException(ProcessException.UNEXPECTED_STATE_CONTEXT,
               currentContext);
     }

     // downcast the current context to dialog state context
     DialogStateContext dialogContext = (DialogStateContext) currentContext;

     // get the dialog
     Dialog dialog = dialogContext.getDialog();
     DialogDefinition dialogDefinition = dialog.getDialogDefinition();

     // pop the state context meaning that the current state context is removed
     // and create a new dialog based on the dialog definition.
     popStateContext();

     enterDialogStateContext(dialogDefinition);

     return currentProcessView();
   }
  
  /**
   * Sets the state of the menu choice item. During the lifetime of a 
   * current state context the menu choice can be put selected 
   * or deselected.
   * It can happen that a variable bound to the menu choice
   * has not been bound to a value and the variable can be updated by the 
   * value evaluated from a dialog. In such case an applicable dialog
   * is entered.
   * 
   * @param menuChoiceId ID of the menu choice specified in the dialog definition
   * @param selected A new state of the menu choice
   * 
   * @return a process view
   * 
   * @throws ProcessException
   */
  public ProcessView setMenuChoiceSelected(
          String menuChoiceId, boolean selected) throws ProcessException {
    // get the current context type (only dialog state context is expected
    // here)

    StateContext currentContext = checkDialogContext();

    // downcast the current context to dialog state context
    DialogStateContext dialogContext =
            (DialogStateContext) currentContext;

    // get the dialog item
    Dialog dialog = dialogContext.getDialog();
    // Type 4 is a menu choice. Selecting it can request a dialog or an external application,
    // reported through the caught exceptions.
    DialogItem dialogItem = dialog.getDialogItem(menuChoiceId);


    if (dialogItem.getType() != DialogItemDefinition.MENUCHOICE) {
      // can be only menu choice type
      throw new ProcessException(ProcessException.UNEXPECTED_DIALOG_ITEM,
              dialogItem);
    }
    try {
      MenuChoice menuChoice = (MenuChoice) dialogItem;
      ExtAppInterface extAppInterface = null;
      DialogDefinition dialogDefinition = null;
      try {
        menuChoice.setSelected(selected, evaluator, dialogContext);


      } catch (Dialog.ExtAppRequestedException eae) {
        extAppInterface = eae.getExtAppInterface();
      } catch (Dialog.DialogRequestedException de) {
        dialogDefinition = de.getDialogDefinition();
      }

      // The dialog's changed state is stored before any new context is pushed on top of it.
      updateTopmostStateContext(dialogContext);

      // checking if the dialog should be entered
      if (extAppInterface == null) {
        if (dialogDefinition != null) {
          enterDialogStateContext(dialogDefinition);
        }

        // an external application was requested

      } else {
        enterExtAppStateContext(extAppInterface);
      }

    } catch (VariableNotBoundException vnbe) {
      // here resolving the exception by entering a new dialog state context
      StateContext currentState = currentStateContext();
      Set<String> unboundVariables = CollectionUtil.set();
      DialogDefinition dialogDefinition = findApplicableDialog(currentState,
              vnbe.getVariableRef(), unboundVariables);

      enterDialogStateContext(dialogDefinition);
    }

    return currentProcessView();
  }
  
  /**
   * Presses the button in the dialog.
   * 
   * @param buttonId Button defined in the dialog definition
   * @return Process view
   */
  public ProcessView pressButton(String buttonId)
  throws ProcessException
  {
    // get the current context type (only dialog state context is expected here)
    
    StateContext currentContext = currentStateContext();
    if (currentContext.getType() != StateContext.CONTEXT_DIALOG)
    {
      throw new ProcessException(ProcessException.UNEXPECTED_STATE_CONTEXT, currentContext);
    }
    
    // downcast the current context to dialog state context
    DialogStateContext dialogContext = (DialogStateContext)currentContext;
    
    // get the dialog item
    Dialog dialog = dialogContext.getDialog();
    DialogItem dialogItem = dialog.getDialogItem(buttonId);

    // Type 5 is a button. Pressing it can request a dialog or an external application, which is
    // then pushed over this dialog.
    if (dialogItem.getType() != DialogItemDefinition.BUTTON)
    {
      // can be only button type
      throw new ProcessException(ProcessException.UNEXPECTED_DIALOG_ITEM, dialogItem);
    }
    
    Button button = (Button)dialogItem;
    
    ExtAppInterface extAppInterface = null;
    DialogDefinition dialogDefinition = null;
    
    // push the button
    try
    {
      button.push();
    }
    catch (Dialog.ExtAppRequestedException eae)
    {
      extAppInterface = eae.getExtAppInterface();
    }
    catch (Dialog.DialogRequestedException de)
    {
      dialogDefinition = de.getDialogDefinition();
    }    
    
    // The dialog's state is stored before any requested context is pushed on top of it.
    updateTopmostStateContext(dialogContext);
    
    // checking if the dialog should be entered
    if (extAppInterface == null)
    {
      if (dialogDefinition != null)
      {
        enterDialogStateContext(dialogDefinition);
      }
    }
    // an external application was requested
    else
    {
      enterExtAppStateContext(extAppInterface);
    }    

    return currentProcessView();
  }
   
  /**
   * Sets the value of the fill in.
   * 
   * @param fillinId Id of fillin defined in the dialog.
   * @param value Value to be set.
   * @return Process view
   */
  public ProcessView setFillinValue(String fillinId, String value) throws ProcessException {
    // get the current context type (only dialog state context is expected
    // here)

    StateContext currentContext = currentStateContext();
    if (currentContext.getType() != StateContext.CONTEXT_DIALOG) {
      throw new ProcessException(ProcessException.UNEXPECTED_STATE_CONTEXT,
              currentContext);
    }

    // downcast the current context to dialog state context
    DialogStateContext dialogContext =
            (DialogStateContext) currentContext;

    // get the dialog item
    Dialog dialog = dialogContext.getDialog();
    DialogItem dialogItem = dialog.getDialogItem(fillinId);

    // Type 2 is a fill-in.
    if (dialogItem.getType() != DialogItemDefinition.FILLIN) {
      // can be only fillin type
      throw new ProcessException(ProcessException.UNEXPECTED_DIALOG_ITEM,
              dialogItem);
    }

    try {
      Fillin fillin = (Fillin) dialogItem;

      // set value to the fillin
      fillin.setValue(value, evaluator, dialogContext);

      updateTopmostStateContext(dialogContext);
    } catch (VariableNotBoundException vnbe) {
      // here resolving the exception by entering a new dialog state context
      StateContext currentState = currentStateContext();
      Set<String> unboundVariables = CollectionUtil.set();
      DialogDefinition dialogDefinition = findApplicableDialog(currentState,
              vnbe.getVariableRef(), unboundVariables);

      enterDialogStateContext(dialogDefinition);
    }

    return currentProcessView();
  }
   
  /**
   * Enters the new dialog state context, creates the dialog according 
   * to the dialog definition and appends it into the stack.
   * 
   * @param dialogDefinition Dialog definition element from the process model
   * 
   * @throws ProcessException Appears if any problem occurs
   */  
  private void enterDialogStateContext(DialogDefinition dialogDefinition)
  throws ProcessException
  {
    // if the dialog definition is not set, then return from the method.
    if (dialogDefinition == null)
    {
      return;
    }
    
    StateContext currentContext = currentStateContext();
    
    // A definition that is not applicable in the current context pushes nothing and raises no
    // error.
    if (evaluator.isApplicable(currentContext, dialogDefinition))
    {
      // create a new dialog instance according to the dialog definition
      Dialog dialog = new DialogImpl(dialogDefinition);
      // The dialog is assembled against the context beneath it before the push, so its initial
      // values come from that context.
      dialog.assemble(evaluator, currentContext);
      
      // create a new dialog state context containing the dialog and the current context
      DialogStateContext dialogContext = new DialogStateContextImpl(currentContext, dialog);
      
      // push a new dialog state context into the stack
      stateInformation.pushStateContext(dialogContext);
    }
  }
}
