/*
 * Holds an identifier made of an object type name plus a PropertySet of key properties, mapped to
 * XML through JAXB field access. The varargs constructor and set pass properties straight into the
 * property set, and getValueAsString reads the value back from it. equals and hashCode compare the
 * type name and the property set.
 */
package com.emc.documentum.fs.datamodel.core;

import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "CompositeObjectId", namespace = "http://core.datamodel.fs.documentum.emc.com/")
public class CompositeObjectId
{
    public CompositeObjectId()
    {
    }

    public CompositeObjectId(Property... properties) {
        set(properties);
    }

    public PropertySet getPropertySet() {
        return propertySet;
    }

    public void setPropertySet(PropertySet propertySet) {
        this.propertySet = propertySet;
    }

    /**
     * Delegates to propertySet, which starts as an empty PropertySet so this works on a new
     * instance; set and getValueAsString both need the property set to be non-null.
     */
    public void set(Property... properties) {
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

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof CompositeObjectId) {
            CompositeObjectId compositeObjectId = (CompositeObjectId) obj;
            EqualsBuilder builder = new EqualsBuilder();
            // EqualsBuilder treats two nulls as equal, so ids with no object type can still match
            // when their property sets match.
            builder.append(objectType, compositeObjectId.objectType);
            builder.append(propertySet, compositeObjectId.propertySet);
            return builder.isEquals();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, counting a null field as 0, so ids that are equal
        // hash alike.
        int result = objectType != null ? objectType.hashCode() : 0;
        result = 31 * result + (propertySet != null ? propertySet.hashCode() : 0);
        return result;
    }

    @XmlAttribute(required = true)
	private String objectType;

	@XmlElement(name = "PropertySet")
	private PropertySet propertySet = new PropertySet();
}
