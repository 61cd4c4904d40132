package com.emc.documentum.xml.xproc.pipeline.model.step;

/**
 * Atomic Pipeline Step
 */
public interface AtomicStep extends Step {
}
