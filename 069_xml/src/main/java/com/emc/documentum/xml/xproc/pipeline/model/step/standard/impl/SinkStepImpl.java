package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;

/**
 * Standard step p:sink: the documents of the source port are read and discarded; the step
 * has no output.
 */
public final class SinkStepImpl extends AbstractAtomicStepBody {

    @Override
    public void run(Environment environment) {
        getPrimaryInputPortSources(environment);
    }
}
