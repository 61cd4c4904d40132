/*
 * Holds a baseline process position as a step plus an integer step state inside a private locator,
 * together with the inherited variables. The two public constructors take a copy of the given
 * variables and start a new locator, so the new context does not share its variables or locator
 * object with the source. The package-private no-argument constructor lets
 * BaselineStateContextReader create an empty context and then fill its variables and locator
 * through setters. The isInitial, isTerminal, isTransient and isWaiting queries all read the step
 * through the locator, and asXml hands the whole context to BaselineStateContextWriter.
 */
package com.emc.documentum.xml.le.engine.process.state.impl;

import com.emc.documentum.xml.le.engine.process.expr.var.Variables;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.state.BaselineStateContext;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Element;

public class BaselineStateContextImpl extends AbstractStateContextImpl implements BaselineStateContext
{
   /**
    * Final, so a context keeps one locator for its lifetime; the step and step state change
    * through the locator's setters, not by replacing it.
    */
   private final Locator locator;

   // ------------------------------------------------------------------------
   // Constructors
   // ------------------------------------------------------------------------

   BaselineStateContextImpl()
   {
      // Resolves to the Step and Variables constructor, so this gives null variables, a null step
      // and step state STEP_STATE_BEFORE_STEP (1).
      this(null, null);
   }

   public BaselineStateContextImpl(BaselineStateContext srcBaselineContext) throws ProcessException
   {
      // The variables are copied only when present; a source with null variables yields a context
      // with null variables.
      super(srcBaselineContext.getVariables() == null ? null : srcBaselineContext.getVariables().copy());
      // Copies the step reference and the state number into a new locator. If the source has no
      // locator, the step stays null and the state stays 0, which matches none of the STEP_STATE
      // constants.
      locator = new LocatorImpl(srcBaselineContext.getLocator());
   }

   public BaselineStateContextImpl(Step step, Variables variables)
   {
      // A new context always starts in STEP_STATE_BEFORE_STEP through LocatorImpl(Step).
      super(variables == null ? null : variables.copy());
      locator = new LocatorImpl(step);
   }

   // ------------------------------------------------------------------------
   // StateContext implementation
   // ------------------------------------------------------------------------

   public int getType()
   {
      return CONTEXT_BASELINE;
   }

   // ------------------------------------------------------------------------
   // BaselineStateContext implementation
   // ------------------------------------------------------------------------

   public Locator getLocator()
   {
      return locator;
   }

   /**
    * These step queries dereference the locator's step directly, so a step must be set before they
    * are called.
    */
   public boolean isInitial()
   {
      return locator.getStep().isInitial();
   }

   public boolean isTerminal()
   {
      return locator.getStep().isTerminal();
   }

   public boolean isTransient()
   {
      return locator.getStep().isTransient();
   }

   public boolean isWaiting()
   {
      // Example: a non-transient step in state 4 (EVAL_POSTSET) is waiting, while the same step in
      // state 3 (IN_STEP) or any transient step is not.
      return !isTransient() && locator.getStepState() == Locator.STEP_STATE_EVAL_POSTSET;
   }

   // ------------------------------------------------------------------------
   // Utility methods
   // ------------------------------------------------------------------------

   public Element asXml() throws ProcessException
   {
      return BaselineStateContextWriter.writeContext(this);
   }

   public String toString()
   {
      StringBuffer result = new StringBuffer(200);
      Step step = locator.getStep();

      result.append('\n');
      result.append("------ baseline context ------");
      result.append('\n');
      result.append("step: "+step);
      result.append('\n');
      result.append("stepState: "+locator.getStepState());
      result.append('\n');
      // Unlike the isXxx queries, this tolerates a null step and prints "null" for it.
      result.append("transient: "+(step == null ? null : String.valueOf(step.isTransient())));
      result.append('\n');
      result.append("variables: "+getVariables());
      result.append('\n');
      result.append("-------------------");
      result.append('\n');

      return result.toString();
   }

   // ------------------------------------------------------------------------
   // LocatorImpl (helper class)
   // ------------------------------------------------------------------------

   private static class LocatorImpl implements Locator
   {
      /**
       * Both fields are plain mutable values with no range checks; any int is accepted as a state.
       */
      private Step               step;
      private int                stepState;

      // ---------------------------------------------------------------------
      // Constructors
      // ---------------------------------------------------------------------

      public LocatorImpl(Locator locator)
      {
         // A null source locator leaves both fields at their defaults: a null step and 0.
         if (locator != null)
         {
            step = locator.getStep();
            stepState = locator.getStepState();
         }
      }

      public LocatorImpl(Step step)
      {
         // Defaults the state to STEP_STATE_BEFORE_STEP (1).
         this(step, STEP_STATE_BEFORE_STEP);
      }

      public LocatorImpl(Step step, int stepState)
      {
         this.step = step;
         this.stepState = stepState;
      }

      // ---------------------------------------------------------------------
      // Locator specific methods
      // ---------------------------------------------------------------------

      public Step getStep()
      {
         return step;
      }

      public void setStep(Step step)
      {
         this.step = step;
      }

      public int getStepState()
      {
         return stepState;
      }

      public void setStepState(int stepState)
      {
         this.stepState = stepState;
      }
   }
}
