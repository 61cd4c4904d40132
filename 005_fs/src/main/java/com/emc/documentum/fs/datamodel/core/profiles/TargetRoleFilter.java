package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Which relationships a RelationshipProfile returns by target role: the one named, or any.
 */
@XmlType(name = "TargetRoleFilter", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum TargetRoleFilter {
    SPECIFIED,
    ANY
}
