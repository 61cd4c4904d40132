package com.emc.documentum.xml.xproc.pipeline.model.step;

/**
 * Base class for all atomic step bodies
 */
public abstract class AbstractAtomicStepBody extends AbstractStepBody implements AtomicStepBody {
    /**
     * Protected so only subclasses create atomic step bodies.
     */
    protected AbstractAtomicStepBody() {
    }
}
