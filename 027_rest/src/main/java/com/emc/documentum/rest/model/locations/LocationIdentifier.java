/*
 * Marker contract for the ways a search location can be named; each implementation reports whether
 * it identifies the location by path.
 */
package com.emc.documentum.rest.model.locations;

import com.emc.documentum.rest.binding.SerializableType;

@SerializableType(value = "location-identifier", fieldVisibility = SerializableType.FieldVisibility.NONE, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public interface LocationIdentifier {
    public boolean isPathIdentifier();
}
