/*
 * Holds a schema's three string attributes, each filled by its setter. Any attribute that is not
 * given stays null, and nothing here checks them or relates them to one another.
 */
package com.emc.documentum.xml.dds.ant.type;

import org.apache.tools.ant.types.DataType;

/**
 * Represents a schema with its system id, public id and schema type.
 */
public class Schema extends DataType {

    private String systemId;
    private String schemaType;
    private String publicId;

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public void setSchemaType(String schemaType) {
        this.schemaType = schemaType;
    }

    public String getPublicId() {
        return publicId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }
}
