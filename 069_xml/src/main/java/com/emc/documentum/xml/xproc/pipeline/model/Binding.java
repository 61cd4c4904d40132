/*
 * Contract for something that supplies documents: getType returns a code such as the constants
 * below, and resolve turns the binding into a list of sources using an environment and a step
 * context.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;

import java.util.List;

public interface Binding extends XProcObject {
    public static final int BINDING_EMPTY = 0x0;
    public static final int BINDING_INLINE = 0x1;
    public static final int BINDING_DOCUMENT = 0x2;
    public static final int BINDING_PIPE = 0x3;
    public static final int BINDING_DATA = 0x4;

    public int getType();

    public List<Source> resolve(Environment environment, StepContext stepContext);
}
