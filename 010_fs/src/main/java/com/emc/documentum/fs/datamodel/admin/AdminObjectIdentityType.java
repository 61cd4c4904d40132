/*
 * Lists the kinds of identifying value an AdminObjectIdentity can hold, written to XML by constant
 * name.
 */
package com.emc.documentum.fs.datamodel.admin;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Object identity type.
 */
@XmlType(name="AdminObjectIdentityType", namespace="http://admin.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum AdminObjectIdentityType {

    /**
     * Used when the identifying value is null.
     */
    UNDEFINED,
    OBJECT_ID,
    OBJECT_KEY,
    QUALIFICATION;

}
