package com.emc.documentum.xml.dds.gwt.client.rpc.persistence;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Serializable description of an XML type
 */
public class SerializableXMLType implements IsSerializable {

    /**
     * The type.
     */
    private short type;

    /**
     * The type for the list item.
     */
    private short listItemType;

    /**
     * The name of the type.
     */
    private String name;

    /**
     * Whether the type is simple.
     */
    private boolean simple;

    /**
     * The xs:complexType/@mixed attribute.
     */
    private boolean isMixedContent;

    /**
     * Required by GWT RPC. It leaves name null, both shorts 0 and both flags false until the
     * fields are restored.
     */
    public SerializableXMLType() {
    }

    /**
     * The argument order differs from the field order. The two shorts sit side by side and so do
     * the two booleans, so swapping type with listItemType, or isSimple with isMixed, still
     * compiles.
     */
    public SerializableXMLType(String typeName, short type, short listItemType, boolean isSimple, boolean isMixed) {
        this.type = type;
        this.name = typeName;
        this.simple = isSimple;
        this.isMixedContent = isMixed;
        this.listItemType = listItemType;
    }

    /**
     * @return the qualifiedName of the type.
     */
    public String getName() {
        return name;
    }

    /**
     * @return the type of an item if this XMLType represents a list.
     */
    public short getListItemType() {
        return listItemType;
    }

    /**
     * @return the kind of type of this XMLType.
     */
    public short getType() {
        return type;
    }

    /**
     * @return true if the content of an element of this type can have mixed content.
     */
    public boolean isMixedContent() {
        return isMixedContent;
    }

    /**
     * @return true if the type is simple.
     */
    public boolean isSimple() {
        return simple;
    }

}
