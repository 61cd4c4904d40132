/*
 * Contract that pairs a port name and an href with a log action, which receives the port's
 * sources, a target, the environment and the step context.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Target;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;

import java.util.List;

public interface Log extends XProcObject {
    public String getPort();

    public String getHref();

    void log(List<Source> sources, Target target, Environment environment, StepContext stepContext);
}
