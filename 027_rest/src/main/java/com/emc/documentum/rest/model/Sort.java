/*
 * One sort key for a query: a property name, a direction, an optional locale serialized as lang,
 * and an ascii flag. It is serialized as "sort" with property as the value field and the other
 * fields as attributes. ascending defaults to true and isAscii to false, so constructors that skip
 * them leave the sort ascending with locale null. The copy constructor delegates the copying to
 * CopyUtils.shallowCopy.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.search.utils.CopyUtils;
import com.google.common.base.Objects;

@SerializableType(value = "sort",
        xmlValueField = "property",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlNS = "http://identifiers.emc.com/vocab/documentum",
        xmlNSPrefix = "dm"
)
public class Sort {

    @SerializableField
    private String property;

    /**
     * Initialized to true, so new Sort() sorts ascending until setAscending(false) is called.
     */
    @SerializableField(xmlAsAttribute = true)
    private boolean ascending = true;

    @SerializableField(value = "lang", xmlAsAttribute = true)
    private String locale;

    @SerializableField(value = "ascii", xmlAsAttribute = true)
    private boolean isAscii;

    public Sort(String property, boolean ascending, String locale) {
        this.setProperty(property);
        this.setAscending(ascending);
        this.setLocale(locale);
    }

    /**
     * Leaves locale null and isAscii false, so new Sort("title", false) equals new Sort("title",
     * false, null).
     */
    public Sort(String property, boolean ascending) {
        this.setProperty(property);
        this.setAscending(ascending);
    }

    public Sort() {}

    /**
     * The from argument is handed to CopyUtils.shallowCopy with this instance as the target; the
     * field initializers have already run before the call.
     */
    public Sort(Sort from) {
        CopyUtils.shallowCopy(from, this);
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public boolean isAscii() {
        return isAscii;
    }

    public void setAscii(boolean isAscii) {
        this.isAscii = isAscii;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .addValue(property)
                .add("ascending", ascending)
                .add("isAscii", isAscii)
                .add("locale", locale)
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Sort sort = (Sort) o;

        // The boolean fields are autoboxed for Objects.equal. All four fields take part here,
        // matching the fields hashCode uses.
        return Objects.equal(property, sort.property) &&
                Objects.equal(ascending, sort.ascending) &&
                Objects.equal(isAscii, sort.isAscii) &&
                Objects.equal(locale, sort.locale);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(property, ascending, isAscii, locale);
    }
}
