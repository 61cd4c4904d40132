/*
 * Describes where a search looks: a repository, one location identifier and a descend flag. The
 * identifier is stored in one of two serialized fields, id or path, chosen by its runtime type, so
 * the output shows which kind it is. getIdentifier merges the two fields back into one value for
 * callers and for equals, hashCode and toString.
 */
package com.emc.documentum.rest.model.locations;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.search.utils.CopyUtils;
import com.google.common.base.Objects;

@SerializableType(value = "location", fieldVisibility = SerializableType.FieldVisibility.NONE, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class LocationScope {
    @SerializableField
    private String repository;

    @SerializableField("id")
    private LocationIdentifier id;

    @SerializableField("path")
    private LocationIdentifier path;

    @SerializableField(value = "descend", xmlAsAttribute = true)
    private boolean isDescend;

    public LocationScope() {
    }

    /**
     * An identifier that is neither a LocationId nor a LocationPath, including null, leaves both
     * fields null, so getIdentifier then returns null.
     */
    public LocationScope(String repository, LocationIdentifier identifier, boolean descend) {
        this.repository = repository;
        if (identifier instanceof LocationId) {
            this.id = identifier;
        } else if (identifier instanceof LocationPath) {
            this.path = identifier;
        }
        this.isDescend = descend;
    }

    public LocationScope(LocationScope locationScope) {
        CopyUtils.shallowCopy(locationScope, this);
    }

    public boolean isDescend() {
        return isDescend;
    }

    public void setDescend(boolean isDescend) {
        this.isDescend = isDescend;
    }

    public String getRepository() {
        return repository;
    }

    public void setRepository(String repository) {
        this.repository = repository;
    }

    public LocationIdentifier getIdentifier() {
        // Prefers id. If both fields are set, for example by two setIdentifier calls of different
        // kinds, the path is hidden here and in equals.
        return id != null ? id : path;
    }

    /**
     * Does not clear the other field, so a later call of the other kind leaves the earlier value
     * in place.
     */
    public void setIdentifier(LocationIdentifier identifier) {
        if (identifier instanceof LocationId) {
            this.id = identifier;
        } else if (identifier instanceof LocationPath) {
            this.path = identifier;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationScope that = (LocationScope) o;
        // Compares the merged identifier, so two scopes that differ only in a hidden path compare
        // equal.
        return Objects.equal(this.repository, that.repository) &&
                Objects.equal(this.getIdentifier(), that.getIdentifier()) &&
                Objects.equal(this.isDescend, that.isDescend);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(repository, this.getIdentifier(), isDescend);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).
                addValue(this.repository).
                addValue(this.getIdentifier()).
                addValue(this.isDescend).toString();
    }

}
