package com.emc.documentum.xml.dds.xproc;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineInput;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineOutput;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;

import java.util.List;

/**
 * Helpers for running XProc pipelines in the application.
 */
public final class XProcUtils {

    private XProcUtils() {
    }

    /** An empty pipeline input: no documents on any port, no options, no parameters. */
    public static PipelineInput newPipelineInput() {
        return new PipelineInput();
    }

    /** The name of the pipeline's primary input port, or null when it has none. */
    public static String getPrimaryInputPort(Pipeline pipeline) {
        for (Input input : pipeline.getInputPorts()) {
            if (input.isPrimary()) {
                return input.getPort();
            }
        }
        return null;
    }

    /** The name of the pipeline's primary output port, or null when it has none. */
    public static String getPrimaryOutputPort(Pipeline pipeline) {
        for (Output output : pipeline.getOutputPorts()) {
            if (output.isPrimary()) {
                return output.getPort();
            }
        }
        return null;
    }

    /** The documents the pipeline wrote on the port. */
    public static List<Source> getOutputSources(PipelineOutput output, String port) {
        return output.getSources(port);
    }
}
