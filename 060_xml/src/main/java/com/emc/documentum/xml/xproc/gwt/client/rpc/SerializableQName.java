/*
 * Holds a namespace URI, local part and prefix for GWT transfer, with equality and hashing on the
 * first two only and a {uri}local text form.
 */
package com.emc.documentum.xml.xproc.gwt.client.rpc;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A qualified name (option or parameter name of a pipeline). Two names are equal when their
 * namespace URI and local part are; the prefix does not count.
 */
public class SerializableQName implements IsSerializable {

    private String namespaceURI;
    private String localPart;
    private String prefix;

    /**
     * Needed for GWT serialization; leaves every field null.
     */
    public SerializableQName() {
    }

    public SerializableQName(String namespaceURI, String localPart, String prefix) {
        // A null namespace or prefix becomes empty, so equals and toString can call methods on
        // them; localPart is kept as given.
        this.namespaceURI = namespaceURI == null ? "" : namespaceURI;
        this.localPart = localPart;
        this.prefix = prefix == null ? "" : prefix;
    }

    public SerializableQName(String namespaceURI, String localPart) {
        this(namespaceURI, localPart, null);
    }

    public String getNamespaceURI() {
        return namespaceURI;
    }

    public String getLocalPart() {
        return localPart;
    }

    public String getPrefix() {
        return prefix;
    }

    public boolean equals(Object object) {
        if (!(object instanceof SerializableQName)) {
            return false;
        }
        SerializableQName other = (SerializableQName) object;
        return namespaceURI.equals(other.namespaceURI) && localPart.equals(other.localPart);
    }

    public int hashCode() {
        // Uses the same two fields as equals, so names that differ only in prefix hash alike.
        return namespaceURI.hashCode() ^ localPart.hashCode();
    }

    public String toString() {
        // E.g. ("urn:x", "a") gives "{urn:x}a" and ("", "a") gives "a".
        return namespaceURI.length() == 0 ? localPart : '{' + namespaceURI + '}' + localPart;
    }
}
