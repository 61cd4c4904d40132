package com.emc.documentum.xml.xproc.pipeline.model.step;

/**
 * The Atomic Step body definition
 */
public interface AtomicStepBody extends StepBody {
}
