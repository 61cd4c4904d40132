/*
 * Two-valued read state carried on a Comment; each constant is written to XML as the string equal
 * to its own name.
 */
package com.emc.documentum.fs.datamodel.collaboration;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlEnum
@XmlType(name = "Unread", namespace = "http://collaboration.datamodel.fs.documentum.emc.com/")
public enum Unread
{
    @XmlEnumValue("Read")
    Read,

    @XmlEnumValue("Unread")
    Unread;

}
