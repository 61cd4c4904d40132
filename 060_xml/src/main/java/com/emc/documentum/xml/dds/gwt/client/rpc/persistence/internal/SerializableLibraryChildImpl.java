/*
 * Library-child node, one entry in a tree of libraries and documents linked upward through
 * ownerLibrary, where the node with no owner is the root. Both the full path and the URI are built
 * by recursing up that chain. Because getOwnerNode returns the owner library,
 * SerializableNodeImpl.generateURI climbs libraries rather than DOM parents once it reaches such a
 * node.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal;

import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableLibraryChild;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableNode;

public class SerializableLibraryChildImpl extends SerializableNodeImpl implements SerializableLibraryChild {

    private SerializableLibraryChild ownerLibrary;
    private long                     id;
    private String                   name;
    private String                   locationStep;
    private long                     storagePages;

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    /**
     * Example: root R, library a owned by R, and document b owned by a. Library a yields "/a"
     * because its owner has no owner, and b yields "/a" + '/' + "b" = "/a/b".
     */
    public String getFullPath() {
        if (ownerLibrary == null) {
            return "/";
        }
        if (ownerLibrary.getOwnerLibrary() == null) {
            return '/' + name;
        }
        return ownerLibrary.getFullPath() + '/' + name;
    }

    public SerializableLibraryChild getOwnerLibrary() {
        return ownerLibrary;
    }

    public long getStoragePages() {
        return storagePages;
    }

    public String generateURI() {
        String uri;
        if (ownerLibrary == null) {
            uri = "/";
        } else if (ownerLibrary.getOwnerLibrary() == null) {
            uri = '/' + getLocationStep();
        } else {
            // The owner's URI may end in the slash added for libraries, so it is trimmed before
            // appending; an owner "/a/" becomes "/a", giving "/a/b".
            String ownerLibraryQuery = ownerLibrary.generateURI();
            while (ownerLibraryQuery.endsWith("/")) {
                ownerLibraryQuery = ownerLibraryQuery.substring(0, ownerLibraryQuery.length() - 1);
            }
            uri = ownerLibraryQuery + '/' + getLocationStep();
        }
        
        // library nodes get a trailing slash
        if (getNodeType() == 201 && !uri.endsWith("/")) {
            uri = uri + '/';
        }
        return uri;
    }


    public SerializableNode getOwnerNode() {
        return getOwnerLibrary();
    }


    public boolean equals(Object object) {
        if (super.equals(object) && object instanceof SerializableLibraryChildImpl) {
            SerializableLibraryChildImpl libChild = (SerializableLibraryChildImpl)object;
            // Compares id, name and the owner chain on top of the base fields, and the base check
            // already requires equal stored hash codes.
            return id == libChild.id && 
                       equals(name, libChild.name) && 
                       equals(ownerLibrary, libChild.ownerLibrary);
        }
        return false;
    }
    
    protected String getLocationStep() {
        if (ownerLibrary == null) {
            return null;
        }
        // An explicit locationStep replaces the name in URIs only, while getFullPath always uses
        // name.
        return locationStep == null ? name : locationStep;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public void setLocationStep(String locationStep) {
        this.locationStep = locationStep;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOwnerLibrary(SerializableLibraryChild ownerLibrary) {
        this.ownerLibrary = ownerLibrary;
    }
    
    public void setStoragePages(long storagePages) {
        this.storagePages = storagePages;
    }

    

}
