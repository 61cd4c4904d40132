package com.emc.documentum.xml.xproc.gwt.client.rpc;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Data class that represents a pipeline source.
 */
public class SerializableSource implements IsSerializable {
    private String data;

    private String publicID;

    private String systemID;

    /**
     * GWT serialization needs this no-argument constructor; all three fields stay null.
     */
    public SerializableSource() {
    }

    /**
     * Convenience constructor for a source which is a URL and has no content.
     * 
     * @param systemID System ID for the source.
     */
    public SerializableSource(String systemID) {
        // The data stays null here, so the source refers to content only by its system ID.
        this(null, null, systemID);
    }

    /**
     * Convenience constructor for a source which is a URL and has no content.
     * 
     * @param publicID Public ID for the source.
     * @param systemID System ID for the source.
     */
    public SerializableSource(String publicID, String systemID) {
        this(null, publicID, systemID);
    }

    /**
     * Creates a Source instance based on the given string value, public ID and
     * system ID.
     * 
     * @param data The data.
     * @param publicID Public ID for the source.
     * @param systemID System ID for the source.
     */
    public SerializableSource(String data, String publicID, String systemID) {
        this.data = data;
        this.publicID = publicID;
        this.systemID = systemID;
    }

    public String getData() {
        return data;
    }

    public String getPublicID() {
        return publicID;
    }

    public String getSystemID() {
        return systemID;
    }

    /**
     * The public ID is left out, and the data is printed whole, however long it is.
     */
    public String toString() {
        return "Source[uri=" + systemID + ", data=" + data + "]";
    }
}
