/*
 * Pairs an action with the step it concerns, so a security manager can decide whether that step
 * may run.
 */
package com.emc.documentum.xml.xproc.security.permission;

import com.emc.documentum.xml.xproc.pipeline.model.step.Step;

/**
 * Permission to run a step.
 */
public class StepPermission extends Permission {

    private final Step step;

    public StepPermission(String action, Step step) {
        super(action);
        this.step = step;
    }

    public Step getStep() {
        return step;
    }
}
