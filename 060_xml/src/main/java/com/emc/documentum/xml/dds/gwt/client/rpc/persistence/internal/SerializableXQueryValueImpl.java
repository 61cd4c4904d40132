/*
 * Holds a single XQuery result value, either a node or a plain string. isNode tells which,
 * asString works for both, and asNode fails for a string value.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal;

import com.emc.documentum.xml.dds.gwt.client.i18n.Locale;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableNode;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableXDBException;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableXQueryValue;

public class SerializableXQueryValueImpl implements SerializableXQueryValue {

    private SerializableNode node;
    private String string;

    /**
     * Used by serialization; it leaves both fields null, so isNode is false and asString returns
     * null.
     */
    public SerializableXQueryValueImpl() {
    }
    
    public SerializableXQueryValueImpl(String string) {
        this.string = string;
    }

    public SerializableXQueryValueImpl(SerializableNode node) {
        this.node = node;
    }

    public SerializableNode asNode() throws SerializableXDBException {
        if (isNode()) {
            return node;
        } else {
            // The localized message quotes the value through asString, so the caller sees which
            // atomic value could not be treated as a node.
            throw new SerializableXDBException(
                    Locale.getErrors().xqueryAtomicValue(asString()), 
                    null,
                    3902,
                    "XQUERY_ERROR_VALUE");
        }
    }

    public String asString() {
        if (node != null) {
            return node.toString();
        }
        return string;
    }

    public boolean isNode() {
        return node != null;
    }

    public String toString() {
        return asString();
    }

}
