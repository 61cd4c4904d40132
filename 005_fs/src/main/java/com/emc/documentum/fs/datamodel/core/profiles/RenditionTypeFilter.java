/*
 * Enum naming the rendition-type filter that a content profile can use, mapped to XML by JAXB.
 */
package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Which rendition types a ContentProfile returns.
 */
@XmlType(name = "RenditionTypeFilter", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum RenditionTypeFilter {
    /**
     * The sole constant, written to XML under its own name.
     */
    SPECIFIED
}
