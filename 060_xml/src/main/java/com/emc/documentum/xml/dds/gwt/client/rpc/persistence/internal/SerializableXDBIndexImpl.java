/*
 * Describes an index: its name, type, options, description, owning path, and the element and
 * attribute it targets with their namespace URIs. There are no setters, so values come only from
 * the full constructor or from deserialization.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal;

import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableXDBIndex;

public class SerializableXDBIndexImpl implements SerializableXDBIndex {

    private String elementName;
    private String attributeName;
    private String elementURI;
    private String attributeURI;
    private int type;
    private String name;
    private String description;
    private int options;
    private String ownerFullPath;

    /**
     * GWT serialization needs a no-argument constructor to rebuild the object on the receiving
     * side.
     */
    public SerializableXDBIndexImpl() {
    }
    
    /**
     * Argument order differs from field order, with name first and ownerFullPath third, so
     * positional calls must follow this signature.
     */
    public SerializableXDBIndexImpl(
            String name,
            int type,
            String ownerFullPath,
            String elementName,
            String elementURI,
            String attributeName,
            String attributeURI,
            String description,
            int options) {

        this.type = type;
        this.elementName = elementName;
        this.elementURI = elementURI;
        this.attributeName = attributeName;
        this.attributeURI = attributeURI;
        this.name = name;
        this.description = description;
        this.options = options;
        this.ownerFullPath = ownerFullPath;
    }

    public int getType() {
        return type;
    }

    public String getElementName() {
        return elementName;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getOptions() {
        return options;
    }

    /**
     * Exposes the ownerFullPath field under a different name.
     */
    public String getOwnerPath() {
        return ownerFullPath;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getAttributeURI() {
        return attributeURI;
    }

    public String getElementURI() {
        return elementURI;
    }

}
