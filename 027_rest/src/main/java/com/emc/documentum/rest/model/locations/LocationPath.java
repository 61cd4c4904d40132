/*
 * Wraps a single path string as a location identifier, serialized under the name path with the
 * string as the XML value, and always reports itself as a path identifier. Equality, hash and
 * string form all derive from the path alone, so two instances with equal paths, including both
 * null, behave the same as map keys.
 */
package com.emc.documentum.rest.model.locations;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.search.utils.CopyUtils;
import com.google.common.base.Objects;

@SerializableType(value = "path", xmlValueField = "path", jsonWriteRootAsField = true, fieldVisibility = SerializableType.FieldVisibility.NONE, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class LocationPath implements LocationIdentifier {
    @SerializableField(value = "path")
    private String path = null;

    public LocationPath() {
    }

    public LocationPath(String path) {
        this.path = path;
    }

    /**
     * Copy constructor that relies on CopyUtils.shallowCopy to fill this instance from the given
     * one.
     */
    public LocationPath(LocationPath path) {
        CopyUtils.shallowCopy(path, this);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class rather than instanceof, so a subclass holding the same
        // path is not equal.
        if (o == null || getClass() != o.getClass()) return false;

        LocationPath that = (LocationPath) o;
        return Objects.equal(this.path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).addValue(this.path).toString();
    }

    @Override
    public boolean isPathIdentifier() {
        return true;
    }
}
