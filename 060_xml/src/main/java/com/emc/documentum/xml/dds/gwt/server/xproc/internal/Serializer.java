/*
 * Converts XProc pipeline data between the server-side model and the GWT-serializable RPC forms.
 * Outbound, a pipeline's output is turned into text port by port. Each source is written through
 * one shared serializer, using the serialization options the pipeline declares for that port, and
 * the primary port and external output URIs are copied across. Inbound, a client's pipeline input
 * is rebuilt as a PipelineInput: port sources are turned back into streams, and options and
 * parameters are keyed by QName. The single-source overloads do the actual text and stream
 * conversion in each direction.
 */
package com.emc.documentum.xml.dds.gwt.server.xproc.internal;

import com.emc.documentum.xml.dds.xproc.XProcUtils;
import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.gwt.client.rpc.SerializablePipelineInput;
import com.emc.documentum.xml.xproc.gwt.client.rpc.SerializablePipelineOutput;
import com.emc.documentum.xml.xproc.gwt.client.rpc.SerializableQName;
import com.emc.documentum.xml.xproc.gwt.client.rpc.SerializableSource;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineInput;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineOutput;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.SerializerFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

public final class Serializer {

    /**
     * Private constructor, since only static conversion methods are offered.
     */
    private Serializer() {
    }

    public static SerializablePipelineOutput serialize(XProc xproc, Pipeline pipeline, PipelineOutput output) {
        Set<String> outputPorts = output.getOutputPorts();
        SerializablePipelineOutput sOutput = new SerializablePipelineOutput();
        if (null != outputPorts) {
            // One serializer is created per call and reused for every port and source below.
            SerializerFactory serializerFactory = SerializerFactory.newInstance();
            com.emc.documentum.xml.xproc.serialization.Serializer serializer = serializerFactory.newSerializer();
            Map<String, Serialization> serializations = pipeline.getSerializations();

            for (String port : outputPorts) {
                // Options stay null when the pipeline has no serialization map or no entry for
                // this port, and null is then passed on to the per-source serialize.
                SerializationOptions serializationOptions = null;
                Serialization ser = null;

                if (null != serializations) {
                    ser = serializations.get(port);
                }

                if (null != ser) {
                    serializationOptions = ser.getSerializationOptions();
                }

                List<Source> sources = output.getSources(port);

                if ((null != sources) && !sources.isEmpty()) {
                    for (Source source : sources) {
                        sOutput.addOutput(port, serialize(xproc, serializer, serializationOptions, source));
                    }
                } else {
                    sOutput.addOutput(port, (SerializableSource)null);
                }
            }
        }

        // The primary port is copied even when outputPorts is null.
        sOutput.setPrimaryOutputPort(output.getPrimaryOutputPort());

        Set<String> externalURIs = output.getExternalOutputs();

        if (null != externalURIs) {
            for (String externalURI : externalURIs) {
                sOutput.addExternalOutput(externalURI);
            }
        }

        return sOutput;
    }

    public static PipelineInput deserialize(SerializablePipelineInput serializableInput) throws IOException {
        PipelineInput input = XProcUtils.newPipelineInput();
        Set<String> sPorts = serializableInput.getInputPorts();

        if (null != sPorts) {
            for (String port : sPorts) {
                List<SerializableSource> sSources = serializableInput.getSources(port);

                if (null != sSources) {
                    for (SerializableSource sSource : sSources) {
                        Source source = deserialize(sSource);

                        input.addInput(port, source);
                    }
                }
            }
        }

        Set<SerializableQName> sOptions = serializableInput.getOptions();

        if (null != sOptions) {
            for (SerializableQName name : sOptions) {
                String value = serializableInput.getOptionValue(name);

                // Each option name is rebuilt as a QName from its namespace URI and local part,
                // and its string value is looked up by the same serializable name.
                input.setOption(new QName(name.getNamespaceURI(), name.getLocalPart()), value);
            }
        }

        Set<String> sParameterPorts = serializableInput.getParameterPorts();

        if (null != sParameterPorts) {
            for (String port : sParameterPorts) {
                List<SerializableQName> sParameters = serializableInput.getParameters(port);

                if (null != sParameters) {
                    for (SerializableQName name : sParameters) {
                        String value = serializableInput.getParameterValue(port, name);

                        // Parameters are grouped by parameter port, so the value lookup needs both
                        // the port and the name.
                        input.addParameter(port, new QName(name.getNamespaceURI(), name.getLocalPart()), value);
                    }
                }
            }
        }

        return input;
    }

    public static SerializableSource serialize(XProc xproc, com.emc.documentum.xml.xproc.serialization.Serializer serializer,
            SerializationOptions serializationOptions, Source source) {
        String publicID = source.getPublicID();
        String systemID = source.getSystemID();
        StringWriter sw = new StringWriter();

        // The whole source is written into the in-memory writer, so the returned data holds the
        // complete serialized text.
        xproc.getXProcUtil().serialize(source, serializer, serializationOptions, sw);

        return new SerializableSource(sw.toString(), publicID, systemID);
    }
    
    public static Source deserialize(SerializableSource source) throws IOException {
        String data = source.getData();
        String publicID = source.getPublicID();
        String systemID = source.getSystemID();
        
        // Null data yields a Source built from the identifiers alone, with no content stream.
        if (data == null) {
            return new Source(publicID, systemID);
        } else {
            // The text is encoded as UTF-8 bytes into an in-memory stream; for example, data
            // "<a/>" becomes a 4-byte stream. The declared IOException covers the checked encoding
            // exception of getBytes.
            InputStream is = new ByteArrayInputStream(data.getBytes("UTF-8"));
            return new Source(is, publicID, systemID);
        }
    
    }

}
