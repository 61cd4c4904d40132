/*
 * The sort orders a facet can request, serialized as "facet-sort": by frequency, by value
 * ascending or descending, or none.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

@SerializableType(value = "facet-sort",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlNS = "http://identifiers.emc.com/vocab/documentum",
        xmlNSPrefix = "dm"
)
public enum FacetSort {
    FREQUENCY,
    VALUE_ASCENDING,
    VALUE_DESCENDING,
    NONE
}
