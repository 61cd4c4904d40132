package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Which formats of content a ContentProfile returns: none, the one named, or any.
 */
@XmlType(name = "FormatFilter", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum FormatFilter {
    NONE,
    SPECIFIED,
    ANY
}
