/*
 * Runs an XProc pipeline stored as a document, on behalf of the requesting user. The URI is
 * resolved to a store child and its content is retrieved as XML text. That text is compiled with a
 * fresh XProc from the application's XPROC service. The pipeline is then either reported as
 * compiled or run on the client's deserialized input. Every failure, including the not-a-document
 * check, ends in the single catch block, which logs it and throws it again in serializable form
 * for the client.
 */
package com.emc.documentum.xml.dds.gwt.server.xproc;

import com.emc.documentum.xml.dds.gwt.client.rpc.xproc.XProcService;
import com.emc.documentum.xml.dds.gwt.server.AbstractDDSService;
import com.emc.documentum.xml.dds.gwt.server.serialization.ExceptionSerializer;
import com.emc.documentum.xml.dds.gwt.server.xproc.internal.Serializer;
import com.emc.documentum.xml.dds.logging.LogCenter;
import com.emc.documentum.xml.dds.operation.library.persistence.RetrieveOperation;
import com.emc.documentum.xml.dds.persistence.Container;
import com.emc.documentum.xml.dds.persistence.StoreChild;
import com.emc.documentum.xml.dds.persistence.content.XMLContentDescriptor;
import com.emc.documentum.xml.dds.persistence.data.StringData;
import com.emc.documentum.xml.dds.service.DDSServiceType;
import com.emc.documentum.xml.dds.uri.exception.DDSURIException;
import com.emc.documentum.xml.dds.xproc.DDSXProc;
import com.emc.documentum.xml.dds.xproc.XProcUtils;
import com.emc.documentum.xml.gwt.client.rpc.SerializableException;
import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.gwt.client.rpc.SerializablePipelineInput;
import com.emc.documentum.xml.xproc.gwt.client.rpc.SerializablePipelineOutput;
import com.emc.documentum.xml.xproc.gwt.client.rpc.SerializableSource;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineOutput;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;

import java.io.StringReader;

/**
 * Remote XProc service: runs a pipeline document of the store through the application's XProc
 * (DDSServiceType.XPROC), as the requesting user.
 */
public class XProcServiceImpl extends AbstractDDSService implements XProcService {

    /**
     * Compiles the pipeline at the URI and, unless compile (compile only) is set, runs it on the input.
     * A compiled-only pipeline answers its primary output port and no documents.
     */
    public SerializablePipelineOutput runPipeline(String uri, SerializablePipelineInput input, boolean compile)
            throws SerializableException {
        try {
            StoreChild storeChild = resolveURI(uri).getStoreChild();
            // Only a container holds document content, so a location at the URI is rejected before
            // anything is read.
            if (!storeChild.isContainer()) {
                throw new DDSURIException("Resource '" + uri + "' is not a pipeline document");
            }
            // The XML content descriptor asks the store for the document as text, which is then
            // read as StringData.
            StringData pipelineDocument = (StringData) execute(new RetrieveOperation((Container) storeChild,
                    new XMLContentDescriptor()));
            DDSXProc ddsXProc = getApplication().getServiceManager().<com.emc.documentum.xml.dds.xproc.XProcService>
                    getService(DDSServiceType.XPROC).newXProc(getUserFromRequest(), false);
            XProc xproc = ddsXProc.getXProc();
            // The URI travels with the reader so the pipeline source keeps its identity;
            // compilation errors surface here, before the compile flag is checked.
            Pipeline pipeline = xproc.newPipeline(new Source(new StringReader(pipelineDocument.content()), uri));
            if (compile) {
                SerializablePipelineOutput compiled = new SerializablePipelineOutput();
                // The primary port may be null; the output then has no port entries and a null
                // primary port.
                String primary = XProcUtils.getPrimaryOutputPort(pipeline);
                if (primary != null) {
                    compiled.addOutput(primary, (SerializableSource) null);
                }
                compiled.setPrimaryOutputPort(primary);
                return compiled;
            }
            // The client's input is turned into engine input, and the engine's output is
            // serialized with the same XProc and pipeline.
            PipelineOutput output = xproc.run(pipeline, Serializer.deserialize(input));
            return Serializer.serialize(xproc, pipeline, output);
        } catch (Exception e) {
            // the store's failures, and the engine's static and dynamic errors
            LogCenter.exception(this, "Failed to run the pipeline " + uri, e);
            throw ExceptionSerializer.serialize(e);
        }
    }
}
