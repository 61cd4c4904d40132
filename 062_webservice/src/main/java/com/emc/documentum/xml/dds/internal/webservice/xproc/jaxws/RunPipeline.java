/*
 * Binds the request of the runXQuery-style pipeline operation, here runPipeline, to XML through
 * JAXB, carrying a pipeline Source, the PipelineInput fed to it and XProcProperties. With field
 * access JAXB reads and writes the three private fields directly, so the getters and setters serve
 * only Java callers and pass plain references without copying.
 */
package com.emc.documentum.xml.dds.internal.webservice.xproc.jaxws;

import com.emc.documentum.xml.dds.internal.webservice.xproc.PipelineInput;
import com.emc.documentum.xml.dds.internal.webservice.xproc.Source;
import com.emc.documentum.xml.dds.internal.webservice.xproc.XProcProperties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists Java field names, not element names, and fixes the marshalled order Pipeline,
 * PipelineInput, XProcProperties; renaming a field without updating it makes JAXB reject the class
 * when its context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "runPipeline", namespace = "http://xproc.services.dds.xml.documentum.emc.com/", propOrder = {"pipeline", "pipelineInput", "xProcProperties"})
@XmlRootElement(name = "runPipeline", namespace = "http://xproc.services.dds.xml.documentum.emc.com/")
public class RunPipeline {

    // Element names are capitalised, unlike the fields, and a null field is simply left out of the
    // XML.
    @XmlElement(name = "Pipeline", namespace = "http://xproc.services.dds.xml.documentum.emc.com/")
    private Source pipeline;

    @XmlElement(name = "PipelineInput", namespace = "http://xproc.services.dds.xml.documentum.emc.com/")
    private PipelineInput pipelineInput;

    // Binding and propOrder follow this field name with its lowercase x, not the XProc spelling of
    // the accessors.
    @XmlElement(name = "XProcProperties", namespace = "http://xproc.services.dds.xml.documentum.emc.com/")
    private XProcProperties xProcProperties;

    /**
     *
     * @return
     *     returns Source
     */
    public Source getPipeline() {
        return this.pipeline;
    }

    /**
     *
     * @param pipeline
     *     the value for the pipeline property
     */
    public void setPipeline(Source pipeline) {
        this.pipeline = pipeline;
    }

    /**
     *
     * @return
     *     returns PipelineInput
     */
    public PipelineInput getPipelineInput() {
        return this.pipelineInput;
    }

    /**
     *
     * @param pipelineInput
     *     the value for the pipelineInput property
     */
    public void setPipelineInput(PipelineInput pipelineInput) {
        this.pipelineInput = pipelineInput;
    }

    /**
     *
     * @return
     *     returns XProcProperties
     */
    public XProcProperties getXProcProperties() {
        return this.xProcProperties;
    }

    /**
     *
     * @param xProcProperties
     *     the value for the xProcProperties property
     */
    public void setXProcProperties(XProcProperties xProcProperties) {
        this.xProcProperties = xProcProperties;
    }

}
