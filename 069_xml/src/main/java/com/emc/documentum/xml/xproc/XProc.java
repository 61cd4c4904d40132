/*
 * Declares what an XProc processor offers. A pipeline is compiled once with newPipeline and can
 * then be run with a PipelineInput to give a PipelineOutput. A run can also start straight from a
 * pipeline source. The getters expose the resolver, writer, step registry, configuration and
 * utilities the processor works with.
 */
package com.emc.documentum.xml.xproc;

import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Writer;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineInput;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineOutput;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepRegistry;
import com.emc.documentum.xml.xproc.util.XProcUtil;

/**
 * An XProc processor: compiles pipelines and runs them.
 */
public interface XProc {

    Resolver getResolver();

    Writer getWriter();

    StepRegistry getStepRegistry();

    XProcConfiguration getXProcConfiguration();

    /**
     * Compiles the pipeline document.
     */
    Pipeline newPipeline(Source source);

    /**
     * Takes the pipeline document itself, not a compiled Pipeline.
     */
    PipelineOutput run(Source source, PipelineInput input);

    PipelineOutput run(Pipeline pipeline, PipelineInput input);

    XProcUtil getXProcUtil();
}
