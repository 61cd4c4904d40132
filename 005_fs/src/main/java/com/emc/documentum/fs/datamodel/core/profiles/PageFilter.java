package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Which pages of content a ContentProfile returns: the page named, or any.
 */
@XmlType(name = "PageFilter", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum PageFilter {
    SPECIFIED,
    ANY
}
