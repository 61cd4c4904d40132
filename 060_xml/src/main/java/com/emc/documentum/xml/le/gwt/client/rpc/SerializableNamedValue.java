package com.emc.documentum.xml.le.gwt.client.rpc;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A named value (an external application's parameter or return value) in its string form.
 */
public class SerializableNamedValue implements IsSerializable {

    private String name;
    private String value;

    public SerializableNamedValue() {
    }

    public SerializableNamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
