/*
 * A step declaration that can also give back the pipeline it describes.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepDeclaration;

public interface PipelineStepDeclaration extends StepDeclaration {
    Pipeline getPipeline();

}
