/*
 * Runs an inline XProc pipeline for a SOAP caller and returns its outputs. runPipeline compiles
 * the pipeline text and binds each input document to its port. It runs the pipeline with an XProc
 * from the application's XProc service, serializes the outputs and copies them into a
 * PipelineOutput. Every exception along the way becomes an XProcServiceException, whose fault
 * detail lists the cause chain.
 */
package com.emc.documentum.xml.dds.internal.webservice.xproc;

import com.emc.documentum.xml.dds.DDS;
import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.gwt.server.xproc.internal.Serializer;
import com.emc.documentum.xml.dds.service.DDSServiceType;
import com.emc.documentum.xml.dds.xproc.XProcService;
import com.emc.documentum.xml.dds.xproc.XProcUtils;
import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.gwt.client.rpc.SerializablePipelineOutput;
import com.emc.documentum.xml.xproc.gwt.client.rpc.SerializableSource;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;

import java.io.StringReader;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * SOAP endpoint of the XProc web service (published by WEB-INF/sun-jaxws.xml). The pipeline, sent
 * inline, runs through the application's XProc (DDSServiceType.XPROC), as the GWT-RPC XProcService runs
 * its pipelines, as the application user; relative URIs resolve against the properties' base URI. The
 * answer holds the documents of each output port, serialized as the pipeline declares.
 */
@WebService(serviceName = "XProcService", name = "XProcServicePort", portName = "XProcServicePort", targetNamespace = XProcServiceWebService.NAMESPACE)
public class XProcServiceWebService {

    /**
     * Also the target namespace of XProcServiceException; the JAXB types in this package spell out
     * the same URI.
     */
    static final String NAMESPACE = "http://xproc.services.dds.xml.documentum.emc.com/";

    @WebMethod(operationName = "runPipeline")
    @WebResult(name = "PipelineOutput", targetNamespace = NAMESPACE)
    @RequestWrapper(localName = "runPipeline", targetNamespace = NAMESPACE, className = "com.emc.documentum.xml.dds.internal.webservice.xproc.jaxws.RunPipeline")
    @ResponseWrapper(localName = "runPipelineResponse", targetNamespace = NAMESPACE, className = "com.emc.documentum.xml.dds.internal.webservice.xproc.jaxws.RunPipelineResponse")
    public PipelineOutput runPipeline(
            @WebParam(name = "Pipeline", targetNamespace = NAMESPACE) Source pipeline,
            @WebParam(name = "PipelineInput", targetNamespace = NAMESPACE) PipelineInput input,
            @WebParam(name = "XProcProperties", targetNamespace = NAMESPACE) XProcProperties properties)
            throws XProcServiceException {
        // The whole body is one try, so failures while looking up the application, compiling,
        // running or serializing all reach the single catch below.
        try {
            Application application = DDS.getApplication();
            // Without properties the base URI is null, and that same value is used for the
            // pipeline and for every input document.
            String baseURI = properties == null ? null : properties.getBaseURI();
            // A new XProc is built for the application user on each call and is not kept between
            // requests.
            XProc xproc = application.getServiceManager().<XProcService>getService(DDSServiceType.XPROC)
                .newXProc(application.getApplicationUser(), false).getXProc();
            // A missing Pipeline element makes getXml throw inside the try, so that case also ends
            // as a fault.
            Pipeline compiled = xproc.newPipeline(new com.emc.documentum.xml.xproc.io.Source(new StringReader(pipeline.getXml()), baseURI));
            com.emc.documentum.xml.xproc.pipeline.model.PipelineInput pipelineInput = XProcUtils.newPipelineInput();
            // A missing PipelineInput runs the pipeline with no bound inputs.
            if (input != null) {
                for (PipelineInput.Port port : input.getPorts()) {
                    for (Source document : port.getDocuments()) {
                        pipelineInput.addInput(port.getName(),
                            new com.emc.documentum.xml.xproc.io.Source(new StringReader(document.getXml()), baseURI));
                    }
                }
            }
            SerializablePipelineOutput output = Serializer.serialize(xproc, compiled, xproc.run(compiled, pipelineInput));
            PipelineOutput result = new PipelineOutput();
            // Every port that the serialized output names gets a Port element, even one with no
            // documents.
            for (String name : output.getOutputPorts()) {
                PipelineOutput.Port port = new PipelineOutput.Port();
                port.setName(name);
                for (SerializableSource document : output.getSources(name)) {
                    // Null sources are dropped, so a port can carry fewer documents than the run
                    // reported.
                    if (document != null) {
                        port.getDocuments().add(new Source(document.getData()));
                    }
                }
                result.getPorts().add(port);
            }
            return result;
        } catch (Exception e) {
            // no application, and the engine's static and dynamic errors
            throw new XProcServiceException(e.getMessage(), e);
        }
    }
}
