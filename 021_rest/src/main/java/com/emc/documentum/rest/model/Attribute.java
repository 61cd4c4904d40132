/*
 * Immutable name and value pair serialized as an entry with name, value and source keys; null
 * values are still written. The type parameter carries the value's Java type. A list value marks
 * the attribute as repeating. dataTypeResolved records whether that type is known, but it is
 * overridden when the source is XML.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableEntry;

import java.util.List;

@SerializableEntry(key = "name", value = "value", source = "source", ignoreNull = false,
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class Attribute<T> {
    private final String name;
    private final boolean dataTypeResolved;
    private final T value;
    private SerializableEntry.Source source = SerializableEntry.Source.NA;

    /**
     * Both name and value are null, while dataTypeResolved is true, as in the two-argument
     * constructor.
     */
    public Attribute() {
        this(null, null);
    }

    public Attribute(String name, T value) {
        this.name = name;
        this.dataTypeResolved = true;
        this.value = value;
    }

    public Attribute(String name, T value, boolean dataTypeResolved) {
        this.name = name;
        this.dataTypeResolved = dataTypeResolved;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public boolean isDataTypeResolved() {
        // A value from XML always reports unresolved, whatever the flag holds. For other sources,
        // the stored flag is returned.
        return SerializableEntry.Source.XML.equals(source) ? false : dataTypeResolved;
    }

    public T getValue() {
        return value;
    }

    /**
     * A null value is not an instance of List, so it counts as single-valued.
     */
    public boolean isRepeating() {
        return value instanceof List;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
