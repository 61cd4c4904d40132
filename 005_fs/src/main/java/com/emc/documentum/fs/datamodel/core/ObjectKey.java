package com.emc.documentum.fs.datamodel.core;

import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Unique identity object that is based on a set of property values.  In order
 * for the key to be truly unique
 * the property set must conform to a unique constraint in the
 * underlying data system.
 *
 */

@XmlType(
        name = "ObjectKey",
        namespace = "http://core.datamodel.fs.documentum.emc.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class ObjectKey {

    public ObjectKey() {
    }

    /**
     * The properties go into the PropertySet created at field initialisation, so this constructor
     * needs no setup.
     */
    public ObjectKey(Property... properties) {
        set(properties);
    }

    public PropertySet getPropertySet() {
        return this.propertySet;
    }

    public void setPropertySet(PropertySet propertySet) {
        this.propertySet = propertySet;
    }

    /**
     * Sets the given properties on the {@code PropertySet}.
     *
     * @param properties the array of properties.
     */
    public void set(Property... properties) {
        // This throws NullPointerException if setPropertySet(null) was called earlier. The same
        // holds for getValueAsString and toString.
        propertySet.set(properties);
    }

    public String getValueAsString() {

        return propertySet.getValueAsString();
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }


    /**
     * A key with no objectType or an empty property set equals only itself. objectType is compared
     * ignoring case.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (propertySet == null || !propertySet.iterator().hasNext() || objectType == null)
            return false;
        ObjectKey objectKey = (ObjectKey) o;

        if (!objectType.equalsIgnoreCase(objectKey.objectType)) return false;
        if (!propertySet.equals(objectKey.propertySet)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        if (objectType != null)
            for (char c : objectType.toCharArray())
                result = 31 * result + Character.toLowerCase(Character.toUpperCase(c));
        result = 31 * result + (propertySet != null ? propertySet.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
	return propertySet.toString();
       }

    /**
     * required only marks the attribute in the schema. The no-arg constructor leaves it null.
     */
    @XmlAttribute(required = true)
    private String objectType;

    /**
     * This is initialised so that set and getValueAsString work on a freshly built key.
     */
    @XmlElement(
            name = "PropertySet"
    )
    private PropertySet propertySet = new PropertySet();
}
