package com.emc.documentum.xml.le.engine.process.state;

import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.error.ProcessException;

/** 
 * This type contains the baseline process state:
 * <ul>
 *   <li>
 * The current step.
 *   </li>
 *   <li>
 * The variables environment.
 *   </li>
 *   <li>
 * The step machine state.
 *   </li>
 * </ul>
 *
 */
public interface BaselineStateContext extends StateContext
{
   /**
    * This type is used to locate the process in the step machine.  See {@link BaselineStateContext#getLocator}.
    */
   interface Locator
   {
      /**
       * The five step states, in the order a step is passed through. The writer stores the int
       * through StepPositionType.Enum.forInt and the reader restores it with intValue, so these
       * numbers must keep matching the schema's step position values; renumbering one changes how
       * stored state is read back.
       */
      public static final int STEP_STATE_BEFORE_STEP            = 1;
      public static final int STEP_STATE_EVAL_PRESET            = 2;
      public static final int STEP_STATE_IN_STEP                = 3;
      /**
       * A non-transient step left in this state counts as waiting; see isWaiting.
       */
      public static final int STEP_STATE_EVAL_POSTSET           = 4;
      public static final int STEP_STATE_AFTER_STEP             = 5;

      /**
       * Returns the current step.
       * @return The current step.
       */
      Step getStep();

      /**
       * Sets the current step.
       * @param step The current step.
       */
      void setStep(Step step) throws ProcessException;

      /**
       * Returns the step state.
       * @return The step state.
       */
      int getStepState();

      /**
       * Sets the step state.
       * @param state The step state.
       */
      void setStepState(int state) throws ProcessException;
   }

   /**
    * Returns the baseline state locator.
    * @return The baseline state locator.
    */
   Locator getLocator();

   /**
    * Checks whether the context is at an initial step.
    * @return true when the step is an initial step, false otherwise.
    */
   boolean isInitial();

   /**
    * Checks whether the context is at a terminal step.
    * @return true when the step is a terminal step, false otherwise.
    */
   boolean isTerminal();

   /**
    * Checks whether the context is at a transient step.
    * @return true when the step is a transient step, false otherwise.
    */
   boolean isTransient();

   /**
    * Checks whether the process is at a non-transient step in the "EvalPostset" state.
    * @return true when the process is waiting, false otherwise.
    */
   boolean isWaiting();
}
