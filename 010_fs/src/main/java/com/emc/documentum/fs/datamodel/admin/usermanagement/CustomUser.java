package com.emc.documentum.fs.datamodel.admin.usermanagement;

import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A user of a custom user type: the standard user fields, the type name and the type's own
 * attributes as a property set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomUser", namespace = "http://usermanagement.admin.datamodel.fs.documentum.emc.com/")
public class CustomUser extends User {

    @XmlAttribute(name = "Type")
    protected String type;
    @XmlElement(name = "Properties")
    protected PropertySet properties;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public PropertySet getProperties() {
        return properties;
    }

    public void setProperties(PropertySet value) {
        this.properties = value;
    }

}
