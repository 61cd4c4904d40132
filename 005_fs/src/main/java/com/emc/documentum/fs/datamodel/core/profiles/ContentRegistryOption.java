package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Whether content the client receives is registered with its content registry, and how (IMPLIED leaves it to the activity).
 */
@XmlType(name = "ContentRegistryOption", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum ContentRegistryOption {
    IMPLIED,
    REGISTERED_AS_VIEWED
}
