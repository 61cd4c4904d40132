package com.emc.documentum.rest.parser.xml;

import com.google.common.base.Strings;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Small helpers over a StAX writer.
 */
public final class XmlStreamHelper {
    private XmlStreamHelper() {
    }

    /**
     * Starts an element in the given namespace (no namespace when empty); the prefix bound to the
     * namespace, if any, is used.
     */
    public static void writeStartElement(XMLStreamWriter writer, String ns, String localName) throws XMLStreamException {
        if (Strings.isNullOrEmpty(ns)) {
            writer.writeStartElement(localName);
        } else {
            writer.writeStartElement(ns, localName);
        }
    }
}
