package com.emc.documentum.xml.xproc.impl.debug;

import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;

/**
 * Follows a pipeline run: told when the run starts and ends, and when each step is entered
 * and left (trace and profile output are controllers).
 */
public interface Controller {

    void init();

    void done();

    void stepEnter(Step step, Environment environment);

    void stepLeave(Step step, Environment environment);
}
