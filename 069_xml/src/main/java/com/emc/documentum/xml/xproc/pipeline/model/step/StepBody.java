package com.emc.documentum.xml.xproc.pipeline.model.step;

import com.emc.documentum.xml.xproc.pipeline.model.Environment;

/**
 * The base step body interface.
 * <p>
 * This interface is responsible for two actions:
 * <dl>
 * <dt>Implementation Initialization
 * <dd>The method <code>init</code> receives the Step definition object and the step context.
 * <dt>Run-time Execution
 * <dd>The method <code>run</code> contains the logic of performing the step.
 * </dl>
 * <p>
 * Atomic step bodies can implement {@link com.emc.documentum.xml.xproc.pipeline.model.step.AtomicStepBody},
 * for example by extending {@link com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody}.
 */
public interface StepBody {
    /**
     * The primary input port
     */
    public static final String PORT_SOURCE = "source";

    /**
     * The primary parameter input port
     */
    public static final String PORT_PARAMETERS = "parameters";

    /**
     * The primary output port
     */
    public static final String PORT_RESULT = "result";

    /**
     * Initialize the step body.
     * 
     * @param step the current step
     * @param stepContext the external step context
     */
    void init(Step step, StepContext stepContext);

    /**
     * Run the step body using an explicit environment.
     * <p>
     * The environment must contain all data needed to execute this step. Each step is responsible
     * for resolving the various parameters and data bindings appropriately.
     * 
     * @param environment the binding environment
     * @throws Exception if the body fails
     */
    void run(Environment environment) throws Exception;
}
