package com.emc.documentum.xml.xproc.serialization;

import java.io.OutputStream;
import java.io.Writer;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Serializes XML (a DOM node, or the events of an XML reader) to bytes or characters. Null
 * options mean the default options.
 */
public interface Serializer {

    SerializationOptions newSerializationOptions();

    void serialize(Node node, SerializationOptions options, OutputStream out);

    void serialize(Node node, SerializationOptions options, Writer out);

    void serialize(InputSource source, XMLReader xmlReader, SerializationOptions options,
            OutputStream out);

    void serialize(InputSource source, XMLReader xmlReader, SerializationOptions options,
            Writer out);
}
