package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(
        name = "ObjectIdentityType",
        namespace = "http://core.datamodel.fs.documentum.emc.com/"
)

@XmlEnum
/**
 * Identity types for the identify object request.
 */
public enum ObjectIdentityType {
    //used by ObjectIdentity when no value is set
    UNDEFINED,
    /**
     * Represents a ObjectId for retrieving a data object.
     *
     */
    OBJECT_ID,
    /**
     * Unique identity object that is based on a set of property values.  In order
     * for the key to be truly unique
     * the property set must conform to a unique constraint in the underlying data system.
     */
    OBJECT_KEY,
    /**
     * Represents a ObjectPath used to uniquely identify an object.
     *
     */
    OBJECT_PATH,
    /**
     * Contains a predicate string (Expression for the underlying system) to identify one or more data objects.
     *
     */
    QUALIFICATION,

    /**
     * A composite object id used as the format for saving object identities in properties
     */
    COMPOSITE_OBJECT_ID,
    /**
     * String uri
     */
    STRING_URI
}
