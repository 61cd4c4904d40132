/*
 * Wraps a single id string as a LocationIdentifier that reports itself as not a path. It is
 * serialized as an id element whose XML value is the id.
 */
package com.emc.documentum.rest.model.locations;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Objects;

/**
 * A search location given by the id of a folder or cabinet.
 */
@SerializableType(value = "id", xmlValueField = "id", jsonWriteRootAsField = true, fieldVisibility = SerializableType.FieldVisibility.NONE, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class LocationId implements LocationIdentifier {
    @SerializableField(value = "id")
    private String id = null;

    public LocationId() {
    }

    public LocationId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean isPathIdentifier() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality needs the exact same class, so a subclass instance never equals a LocationId.
        // Two instances with null ids are equal through Objects.equal.
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equal(this.id, ((LocationId) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        // Returns the raw id, which is null for an instance made with the no-arg constructor and
        // never given an id.
        return id;
    }
}
