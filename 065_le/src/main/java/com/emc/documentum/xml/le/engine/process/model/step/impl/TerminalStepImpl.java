/*
 * Final step of a process. It is persistent through the base default, reports itself terminal,
 * lists no successors, and refuses to name a next step by throwing NO_NEXT_STEPS_AFTER_TERMINAL.
 */
package com.emc.documentum.xml.le.engine.process.model.step.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

public class TerminalStepImpl extends AbstractStepImpl {

    /**
     * Shared empty list that getNextSteps returns instead of the single-successor list the base
     * builds.
     */
    private static final List<Step> NO_STEPS = CollectionUtil.immutableList();

    public TerminalStepImpl(String id) {
        super(id, STEP_TERMINAL);
    }

    @Override
    public boolean isTerminal() {
        return true;
    }

    @Override
    public List<Step> getNextSteps() {
        return NO_STEPS;
    }

    @Override
    protected Step getNextApplicableStepInternal(Evaluator evaluator, StateContext context)
            throws ProcessException {
        throw new ProcessException(ProcessException.NO_NEXT_STEPS_AFTER_TERMINAL);
    }

}
