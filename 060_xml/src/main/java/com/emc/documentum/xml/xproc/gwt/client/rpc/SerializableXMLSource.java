/*
 * Source subtype for XML content that adds no state of its own; each constructor passes its
 * arguments straight to SerializableSource, which stores data, public ID and system ID.
 */
package com.emc.documentum.xml.xproc.gwt.client.rpc;

/**
 * Data class that represents an XML pipeline source.
 */
public final class SerializableXMLSource extends SerializableSource {

    public SerializableXMLSource() {
        super();
    }

    public SerializableXMLSource(String systemID) {
        super(systemID);
    }

    public SerializableXMLSource(String publicID, String systemID) {
        super(publicID, systemID);
    }

    public SerializableXMLSource(String data, String publicID, String systemID) {
        super(data, publicID, systemID);
    }
}
