/*
 * Contract for reading pipeline results: the primary output port name, all output ports, the
 * sources of each port, and external output names.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import com.emc.documentum.xml.xproc.io.Source;

import java.util.List;
import java.util.Set;

public interface PipelineOutput {
    public String getPrimaryOutputPort();

    public Set<String> getOutputPorts();

    public List<Source> getSources(String port);

    public Set<String> getExternalOutputs();
}
