/*
 * Holds a fixed namespace prefix and URI pair whose equality and hashing go through a QName with a
 * constant local part.
 */
package com.emc.documentum.xml.xproc.util.impl;

import javax.xml.namespace.QName;

public final class NamespaceBinding {

    private final String  prefix;
    private final String  nsURI;

    public NamespaceBinding(String prefix, String nsURI) {

        this.prefix = prefix;
        this.nsURI = nsURI;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getNamespaceURI() {
        return nsURI;
    }

    public boolean equals(Object obj) {

        if (!(obj instanceof NamespaceBinding))
            return false;

        return this.getInternalQName().equals(((NamespaceBinding) obj).getInternalQName());
    }

    public int hashCode() {

        return getInternalQName().hashCode();
    }

    public String toString() {

        return "[prefix='" + prefix + "',nsURI='" + nsURI + "']";
    }

    private QName getInternalQName() {

        // QName equals and hashCode ignore the prefix, so bindings with the same URI but different
        // prefixes are equal. A null prefix makes the QName constructor throw, while a null URI is
        // treated as empty.
        return new QName(nsURI, "whatever", prefix);
    }
}
