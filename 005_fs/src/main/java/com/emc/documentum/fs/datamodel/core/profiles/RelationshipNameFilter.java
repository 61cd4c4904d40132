package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Which relationships a RelationshipProfile returns by name: none, the one named, or any.
 */
@XmlType(name = "RelationshipNameFilter", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum RelationshipNameFilter {
    NONE,
    SPECIFIED,
    ANY
}
