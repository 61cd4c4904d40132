package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Constant names are the XML values, so renaming one changes the wire format for existing callers.
 */
@XmlType(name = "DepthFilter", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum DepthFilter {
    /**
     * Do not to return the sub-folders of this folder.
     */
    SINGLE,
    /**
     * Return the sub-folders of this folder and their sub-folders, recursively, up to the value of specified depth.
     */
    SPECIFIED,
    /**
     * Return the sub-folders of this folder and all sub-folders of the sub-folders, recursively.
     */
    UNLIMITED
}
