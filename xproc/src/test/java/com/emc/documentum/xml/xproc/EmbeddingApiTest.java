/*
 * Drives the embedding API end to end. A factory makes an XProc, which compiles an inline pipeline
 * and runs it with a source document and a required option. The single primary-output document is
 * then serialized through the serializer from the XProc utility object.
 */
package com.emc.documentum.xml.xproc;

import static org.junit.Assert.assertEquals;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineInput;
import com.emc.documentum.xml.xproc.pipeline.model.PipelineOutput;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.namespace.QName;

import org.junit.Test;

/**
 * The embedding API: factory, compile, run with an input and an option, serialize the output.
 */
public class EmbeddingApiTest {

    @Test
    public void compileRunAndSerialize() throws Exception {
        XProc xproc = XProcFactory.newInstance().newXProc();
        // The second Source argument is the base URI; the required name option supplies new-name
        // to p:rename, which renames the root element.
        Pipeline pipeline = xproc.newPipeline(new Source(new StringReader(
            "<p:pipeline xmlns:p='http://www.w3.org/ns/xproc' version='1.0'>"
            + "<p:option name='name' required='true'/>"
            + "<p:rename match='/*'><p:with-option name='new-name' select='$name'/></p:rename>"
            + "</p:pipeline>"), "file:/tmp/embedded.xpl"));
        PipelineInput input = new PipelineInput();
        input.addInput("source", new Source(new StringReader("<a><b/></a>"), "file:/tmp/in.xml"));
        input.setOption(new QName("name"), "renamed");
        PipelineOutput output = xproc.run(pipeline, input);
        List<Source> result = output.getSources(output.getPrimaryOutputPort());
        assertEquals(1, result.size());
        Serializer serializer = xproc.getXProcUtil().getSerializer();
        SerializationOptions options = serializer.newSerializationOptions();
        // Omitting the XML declaration lets the output be compared with the bare element string.
        options.setOption(SerializationOptions.OMIT_XML_DECLARATION, Boolean.TRUE);
        StringWriter out = new StringWriter();
        xproc.getXProcUtil().serialize(result.get(0), serializer, options, out);
        assertEquals("<renamed><b/></renamed>", out.toString());
    }
}
