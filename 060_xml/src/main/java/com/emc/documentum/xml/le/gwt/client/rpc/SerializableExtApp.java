/*
 * RPC holder describing an external application. It holds public and system identifiers, a
 * notation's public and system identifiers, a text and a list of named-value parameters. Values
 * are set once by the full constructor. The identifier getters are public, while the text and the
 * parameters can be read only from within this package.
 */
package com.emc.documentum.xml.le.gwt.client.rpc;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

public class SerializableExtApp implements IsSerializable {

    private String publicId;
    private String systemId;
    private String notationPublicId;
    private String notationSystemId;
    private String text;
    private List<SerializableNamedValue> parameters;

    public SerializableExtApp() {
    }

    public SerializableExtApp(String publicId, String systemId, String notationPublicId, String notationSystemId, String text,
            List<SerializableNamedValue> parameters) {
        this.publicId = publicId;
        this.systemId = systemId;
        this.notationPublicId = notationPublicId;
        this.notationSystemId = notationSystemId;

        this.text = text;
        // The parameter list is stored as given and may be null.
        this.parameters = parameters;
    }

    public String getPublicId() {
        return publicId;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getNotationPublicId() {
        return notationPublicId;
    }

    public String getNotationSystemId() {
        return notationSystemId;
    }

    String getText() {
        return text;
    }

    List<SerializableNamedValue> getParameters() {
        return parameters;
    }

}
