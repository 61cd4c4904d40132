/*
 * Extends BaseStepRegistry with a mapping from a step type QName to the AtomicStepBody class that
 * implements it.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step;

import javax.xml.namespace.QName;

public interface StepRegistry extends BaseStepRegistry {
    public void registerStepImplementation(QName typeName, Class<? extends AtomicStepBody> stepClass);

    public Class<? extends AtomicStepBody> getStepImplementationClass(QName typeName);
}
