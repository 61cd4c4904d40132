/*
 * Node step bound to an external application interface. It moves on from its successor like other
 * node steps, and on request it builds an invocation from the interface using the evaluator and
 * state passed in.
 */
package com.emc.documentum.xml.le.engine.process.model.step.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInvocation;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.step.ExtAppStep;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

public class ExtAppStepImpl extends AbstractNodeStepImpl implements ExtAppStep {

    /**
     * May be null; only getExtAppInvocation checks for that.
     */
    private final ExtAppInterface extAppInterface;

    public ExtAppStepImpl(String id, ExtAppInterface extAppInterface,
            Applicability applicability, List<Assertion> presets, List<Assertion> postsets) {
        super(id, STEP_EXTAPP, applicability, presets, postsets);
        this.extAppInterface = extAppInterface;
    }

    @Override
    protected Step getNextApplicableStepInternal(Evaluator evaluator, StateContext context)
            throws ProcessException {
        return getNextApplicableStepInternal(evaluator, context, false);
    }

    public ExtAppInterface getExtAppInterface() {
        return extAppInterface;
    }

    /**
     * Fails with EXTAPP_INVOCATION_NOT_AVAILABLE when the step was built without an interface.
     * Otherwise each call delegates to newInvocation on the interface with the same evaluator and
     * state.
     */
    public ExtAppInvocation getExtAppInvocation(Evaluator evaluator, StateContext context) throws ProcessException {
	if (extAppInterface == null) {
	    throw new ProcessException(ProcessException.EXTAPP_INVOCATION_NOT_AVAILABLE);
	}
	return extAppInterface.newInvocation(evaluator, context);
    }

}
