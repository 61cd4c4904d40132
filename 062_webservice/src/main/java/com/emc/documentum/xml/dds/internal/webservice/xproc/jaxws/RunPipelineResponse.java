/*
 * Wraps the PipelineOutput that runPipeline returns as the JAXB response element in the xproc
 * namespace; JAXB binds the single field directly and the accessors only expose it to Java code.
 */
package com.emc.documentum.xml.dds.internal.webservice.xproc.jaxws;

import com.emc.documentum.xml.dds.internal.webservice.xproc.PipelineOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No propOrder is set because one field has no order to fix; fields added later without one would
 * marshal in an unspecified order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "runPipelineResponse", namespace = "http://xproc.services.dds.xml.documentum.emc.com/")
@XmlRootElement(name = "runPipelineResponse", namespace = "http://xproc.services.dds.xml.documentum.emc.com/")
public class RunPipelineResponse {

    /**
     * A null output is omitted from the response XML.
     */
    @XmlElement(name = "PipelineOutput", namespace = "http://xproc.services.dds.xml.documentum.emc.com/")
    private PipelineOutput pipelineOutput;

    /**
     *
     * @return
     *     returns PipelineOutput
     */
    public PipelineOutput getPipelineOutput() {
        return this.pipelineOutput;
    }

    /**
     *
     * @param pipelineOutput
     *     the value for the pipelineOutput property
     */
    public void setPipelineOutput(PipelineOutput pipelineOutput) {
        this.pipelineOutput = pipelineOutput;
    }

}
