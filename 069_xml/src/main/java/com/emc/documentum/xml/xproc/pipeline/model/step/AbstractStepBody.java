/*
 * Adds two serialize helpers for step bodies, one writing bytes to an OutputStream and one writing
 * characters to a Writer. Each checks its required arguments and gets an XMLReader from the step's
 * XMLBuilder, configured with the step's resolver. It then passes everything to
 * XProcSerializationUtil.serialize with null for the output target it does not use. Both need init
 * to have run first, because the builder and resolver are reached through the step and step
 * context.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.XProcSerializationUtil;

import java.io.OutputStream;
import java.io.Writer;

import org.xml.sax.XMLReader;

/**
 * Base class for all step bodies
 */
public abstract class AbstractStepBody extends BaseAbstractStepBody {
    /**
     * options is not checked, so null options go through to XProcSerializationUtil unchanged.
     */
    protected void serialize(Source source,
            Serializer serializer,
            SerializationOptions options,
            OutputStream out) {
        if (source == null) {
            throw new NullPointerException("<null> source");
        }
        if (serializer == null) {
            throw new NullPointerException("<null> serializer");
        }
        if (out == null) {
            throw new NullPointerException("<null> out");
        }
        // Throws XProcException if init was never called, because getStep fails when no step is
        // set.
        XMLBuilder xmlBuilder = getXMLBuilder();
        XMLReader xmlReader = xmlBuilder.getXMLReader(getResolver());
        // The writer argument is null here, so the utility receives only the stream as its target.
        XProcSerializationUtil.serialize(source, xmlReader, serializer, options, out, null);
    }

    protected void serialize(Source source,
            Serializer serializer,
            SerializationOptions options,
            Writer writer) {
        if (source == null) {
            throw new NullPointerException("<null> source");
        }
        if (serializer == null) {
            throw new NullPointerException("<null> serializer");
        }
        if (writer == null) {
            throw new NullPointerException("<null> writer");
        }
        XMLBuilder xmlBuilder = getXMLBuilder();
        XMLReader xmlReader = xmlBuilder.getXMLReader(getResolver());
        // The stream argument is null here, the mirror of the OutputStream variant above.
        XProcSerializationUtil.serialize(source, xmlReader, serializer, options, null, writer);
    }
}
