package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * This enum defines how the children of a facet should be ordered.
 */
@XmlEnum
@XmlType(name = "FacetSort", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
public enum FacetSort {
    /**
     * Constant names double as the XML values. Renaming one changes the wire format.
     */
    FREQUENCY, VALUE_ASCENDING, VALUE_DESCENDING, NONE
}
