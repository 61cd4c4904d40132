/*
 * Declares a subtype of StepBody that adds no members of its own.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.pipeline.model.step.StepBody;

public interface CompoundStepBody extends StepBody {
}
