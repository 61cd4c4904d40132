/*
 * Builds the ProcessView for a process instance's current state and keeps no state of its own.
 * currentProcessView dispatches on the state context's type code to one of three builders. An
 * external application context yields a view of its pending invocation, and a dialog context a
 * view of its dialog. A baseline context yields an initial, terminal, assembled-steps or
 * data-module view, depending on its position. Where there is nothing to show, NO_VIEW_AVAILABLE
 * is raised; an unknown context type raises UNSUPPORTED_STATE_CONTEXT.
 */
package com.emc.documentum.xml.le.engine.process.impl;

import com.emc.documentum.xml.le.engine.process.dialog.Dialog;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInvocation;
import com.emc.documentum.xml.le.engine.process.model.step.DataModuleRefStep;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.model.step.StepXStep;
import com.emc.documentum.xml.le.engine.process.state.BaselineStateContext;
import com.emc.documentum.xml.le.engine.process.state.DialogStateContext;
import com.emc.documentum.xml.le.engine.process.state.ExtAppStateContext;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.engine.process.view.ProcessView;
import com.emc.documentum.xml.le.engine.process.view.impl.DataModuleProcessViewImpl;
import com.emc.documentum.xml.le.engine.process.view.impl.DialogProcessViewImpl;
import com.emc.documentum.xml.le.engine.process.view.impl.ExtAppProcessViewImpl;
import com.emc.documentum.xml.le.engine.process.view.impl.InitialProcessViewImpl;
import com.emc.documentum.xml.le.engine.process.view.impl.StepsProcessViewImpl;
import com.emc.documentum.xml.le.engine.process.view.impl.TerminalProcessViewImpl;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.error.ProcessException;

import org.w3c.dom.Element;

/**
 * The ProcessViewFactory class is responsible for creating a <code>ProcessView</code> 
 * object according to the specified <code>StateContext</code> object.
 */
public final class ProcessViewFactory  {

	private ProcessViewFactory() {}
	
	/**
	 * Returns the current <code>ProcessView</code> object of the specified 
     * <code>StateContext</code> object.
	 * 
	 * @param stateContext	<code>StateContext</code> object. 
	 * @param processInstance	<code>ProcessInstance</code> object.
	 * 
	 * @return	<code>ProcessView</code> object representing the current state 
	 * 			of the process instance.
	 * 
	 * @throws	ProcessException
	 */
	public static ProcessView currentProcessView(StateContext stateContext, ProcessInstanceImpl processInstance) throws ProcessException {
		// Each cast below relies on getType matching the concrete context class; a context that
		// reports the wrong type code would fail with ClassCastException.
		switch (stateContext.getType()) {
			case StateContext.CONTEXT_BASELINE:
				return getBaselineProcessView((BaselineStateContext)stateContext,processInstance);				
			case StateContext.CONTEXT_DIALOG:
				return getDialogProcessView((DialogStateContext)stateContext,processInstance);
			case StateContext.CONTEXT_EXTAPP:
				return getExtAppProcessView((ExtAppStateContext)stateContext,processInstance);
			default:
				throw new ProcessException(ProcessException.UNSUPPORTED_STATE_CONTEXT,stateContext);
		}
	}	
			
	private static ProcessView getExtAppProcessView(ExtAppStateContext context, ProcessInstanceImpl processInstance) throws ProcessException {
		ExtAppInvocation extAppInvocation = context.getExtAppInvocation(); 
		// A context with no pending invocation has nothing to display, so it raises an error
		// instead of returning a view.
		if (extAppInvocation == null) {
			throw new ProcessException(ProcessException.NO_VIEW_AVAILABLE);
		}
		return new ExtAppProcessViewImpl(processInstance,extAppInvocation);
	}
	
	private static ProcessView getDialogProcessView(DialogStateContext context, ProcessInstanceImpl processInstance) throws ProcessException {
	    Dialog dialog = context.getDialog(); 
		// As for external applications, a dialog context without a dialog cannot produce a view.
		if (dialog == null) {
			throw new ProcessException(ProcessException.NO_VIEW_AVAILABLE);
		}
		return new DialogProcessViewImpl(processInstance,dialog);
	}
	
	private static ProcessView getBaselineProcessView(BaselineStateContext context, ProcessInstanceImpl processInstance) throws ProcessException {
		// Initial is tested before terminal, so a context that reports both gets the initial view.
		if (context.isInitial()) {
			return new InitialProcessViewImpl(processInstance);
		} else if (context.isTerminal()) {
			return new TerminalProcessViewImpl(processInstance);
		} else {
			Step step = null;
			BaselineStateContext.Locator locator = context.getLocator();
			// The locator may have no step; that case falls through to the NO_VIEW_AVAILABLE error
			// below.
			if ((step=locator.getStep()) != null) {
				if (step.getType() == Step.STEP_STEPX) {
					StepXStep stepXStep = (StepXStep)step;
					// Content is assembled with the instance's evaluator against this context on
					// every call, so the view reflects the state at the moment it is requested.
					Element stepsAssembled = stepXStep.getAssembledContent(processInstance.getEvaluator(),context);
					return new StepsProcessViewImpl(processInstance,stepsAssembled,stepXStep.getStepXGroups());				
				} else if (step.getType() == Step.STEP_DMREF) {
					DataModuleRefStep dmRefStep = (DataModuleRefStep)step;
					DataModuleRef dmRef = dmRefStep.getDataModuleRef();
					// This view carries only the data module reference, not resolved content.
					return new DataModuleProcessViewImpl(processInstance,dmRef);
				}
			} 
			// Reached when the locator has no step, or when the step is neither STEPX nor DMREF.
			throw new ProcessException(ProcessException.NO_VIEW_AVAILABLE);
		}
	}

}
