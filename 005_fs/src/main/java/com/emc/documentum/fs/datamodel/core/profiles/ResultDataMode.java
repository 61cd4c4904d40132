package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Whether related objects come back as references (identities) or as full data objects.
 */
@XmlType(name = "ResultDataMode", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum ResultDataMode {
    REFERENCE,
    OBJECT
}
