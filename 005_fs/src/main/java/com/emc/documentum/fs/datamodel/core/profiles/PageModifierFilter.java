package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Which page modifier a ContentProfile matches: the one named, only an empty one, or any.
 */
@XmlType(name = "PageModifierFilter", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum PageModifierFilter {
    SPECIFIED,
    SPECIFIEDNULL,
    ANY
}
