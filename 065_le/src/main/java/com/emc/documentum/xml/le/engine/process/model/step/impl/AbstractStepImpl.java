/*
 * Root of the step model: each step has an id, an integer type and one successor set through
 * setNextStep, and these links form a chain the process walks. The public getNextApplicableStep
 * hands off to a subclass hook, and most hooks finish in the final walk that follows successors
 * until the Evaluator accepts one. Assertion evaluation is a template: evaluatePresets and
 * evaluatePostsets fetch their lists through overridable getters, which return an empty list here.
 */
package com.emc.documentum.xml.le.engine.process.model.step.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

abstract public class AbstractStepImpl implements Step {

    public static final int STEP_TRANSIENT = -3;
    public static final int STEP_BLOCK_END = -2;
    public static final int STEP_TERMINAL = -1;
    public static final int STEP_INIT = 0;

    private final int type;
    private final String id;
    /**
     * Mutable and unset until setNextStep is called; both getNextSteps and the successor walk read
     * it.
     */
    private Step nextStep;

    private static final List<Assertion> NO_ASSERTIONS = CollectionUtil.immutableList();

    protected AbstractStepImpl(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public Applicability getApplicability() {
        return null;
    }

    public int getType() {
        return type;
    }

    public boolean isTransient() {
        return false;
    }

    public boolean isPersistent() {
        return true;
    }

    public boolean isInitial() {
        return false;
    }

    public boolean isTerminal() {
        return false;
    }

    public boolean isContentEmpty(Evaluator evaluator, StateContext state) throws ProcessException {
        return false;
    }

    public List<Step> getNextSteps() {
        return CollectionUtil.immutableList(nextStep);
    }

    public void setNextStep(Step step) {
        this.nextStep = step;
    }

    public void evaluatePresets(Evaluator evaluator, StateContext context) throws ProcessException {
        List<Assertion> presets = getPresets();
        evaluateAssertions(evaluator, context, presets);
    }

    public void evaluatePostsets(Evaluator evaluator, StateContext context) throws ProcessException {
        List<Assertion> postsets = getPostsets();
        evaluateAssertions(evaluator, context, postsets);
    }

    public void evaluateStepBody(Evaluator evaluator, StateContext context) throws ProcessException {
    }

    public List<Assertion> getPresets() {
        return NO_ASSERTIONS;
    }

    public List<Assertion> getPostsets() {
        return NO_ASSERTIONS;
    }

    /**
     * A null list is skipped. Otherwise each assertion goes to the evaluator in list order, and
     * the first ProcessException stops the rest.
     */
    protected void evaluateAssertions(Evaluator evaluator, StateContext context,
            List<Assertion> assertions) throws ProcessException {
        if (assertions != null) {
            for (Assertion assertion : assertions) {
                evaluator.evaluateAssertion(context, assertion);
            }
        }
    }

    public Step getNextApplicableStep(Evaluator evaluator, StateContext context)
            throws ProcessException {
        return getNextApplicableStepInternal(evaluator, context);
    }

    abstract protected Step getNextApplicableStepInternal(Evaluator evaluator, StateContext context)
            throws ProcessException;

    /**
     * Starting at this step or at its successor, returns the first step the evaluator finds
     * applicable, moving past each rejected step through that step's own successor. For A->B->C
     * with B rejected and C accepted, calling on A with false yields C. Every step reached must be
     * an AbstractStepImpl, and rejected steps are passed by successor only, so their own branching
     * hooks are not consulted.
     */
    final protected Step getNextApplicableStepInternal(Evaluator evaluator,
            StateContext context, boolean includeThis) throws ProcessException {
        Step s = (includeThis ? this : nextStep);
        while (true) {
            if (evaluator.isApplicable(context, s)) {
                break;
            }
            s = ((AbstractStepImpl) s).getNextApplicableStepInternal(evaluator, context, false);
        }
        return s;
    }

    public String getId() {
        return id;
    }

}
