/*
 * Represents a domain context as a GWT-serializable library child identified by a map of domain
 * attributes. getLocationStep turns that map into a string through DDSURI, and generateURI adds a
 * trailing slash to it. The node is its own owner library and has no owner node, so any owner
 * chain ends here.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.internal;

import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableLibraryChild;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableNode;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal.SerializableLibraryChildImpl;
import com.emc.documentum.xml.dds.gwt.client.util.DDSURI;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.HashMap;
import java.util.Map;

public class SerializableDDSDomainContextNode extends SerializableLibraryChildImpl implements
        SerializableLibraryChild, IsSerializable {

    private Map<String, String> domainAttributes;

    /**
     * Leaves domainAttributes null until GWT deserialization sets it.
     */
    public SerializableDDSDomainContextNode() {
    }

    /**
     * A null argument yields an empty map, so getLocationStep never sees a null map after this
     * constructor.
     */
    public SerializableDDSDomainContextNode(Map<String, String> domainAttributes) {
        // Always keep a private HashMap copy of the attributes
        this.domainAttributes = (domainAttributes == null ? new HashMap<String, String>() : new HashMap<String, String>(domainAttributes));
    }

    public Map<String, String> getDomainAttributes() {
        return domainAttributes;
    }

    @Override
    public String generateURI() {
        return getLocationStep() + '/';
    }

    @Override
    protected String getLocationStep() {
        DDSURI uri = new DDSURI(domainAttributes, null);
        return uri.toString();
    }

    @Override
    public SerializableLibraryChild getOwnerLibrary() {
        return this;
    }

    @Override
    public SerializableNode getOwnerNode() {
        return null;
    }

}
