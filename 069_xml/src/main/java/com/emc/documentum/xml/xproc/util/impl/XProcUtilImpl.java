/*
 * Serializes a Source to a byte stream or a character stream with a given serializer and options.
 * Both overloads pass the work to XProcSerializationUtil along with a fresh XML reader built from
 * the processor configuration that the base class holds.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;

import java.io.OutputStream;
import java.io.Writer;

import org.xml.sax.XMLReader;

/**
 * Serialization and source helpers for code that embeds the processor.
 */
public final class XProcUtilImpl extends BaseXProcUtilImpl {

    public XProcUtilImpl(XProcConfiguration xprocConfiguration) {
        super(xprocConfiguration);
    }

    public void serialize(Source source, Serializer serializer, SerializationOptions options,
            OutputStream out) {
        // Exactly one destination is set. Here the OutputStream is passed and the Writer slot is
        // null; the Writer overload below does the reverse.
        XProcSerializationUtil.serialize(source, newXMLReader(), serializer, options, out, null);
    }

    public void serialize(Source source, Serializer serializer, SerializationOptions options,
            Writer out) {
        XProcSerializationUtil.serialize(source, newXMLReader(), serializer, options, null, out);
    }

    /**
     * A new reader is made on each call, taken from the configuration's XML builder and given the
     * configuration's resolver.
     */
    private XMLReader newXMLReader() {
        XProcConfiguration config = getXProcConfiguration();
        return XProcConfigUtil.getXMLBuilder(config).getXMLReader(config.getResolver());
    }
}
