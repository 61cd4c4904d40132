package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This holds a single ObjectIdentity, written as the Identity element.
 */
@XmlType(
        name = "ObjectLocation",
        namespace = "http://core.datamodel.fs.documentum.emc.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
public class ObjectLocation {

    public ObjectLocation() {
    }

    public ObjectLocation(ObjectIdentity objectIdentity) {
        this.objectIdentity = objectIdentity;
    }

    /**
     * Returns the value of the objectIdentity property.
     *
     * @return possible object is
     *         {@link ObjectIdentity }
     */
    public ObjectIdentity getObjectIdentity() {
        return objectIdentity;
    }

    /**
     * Sets the value of the objectIdentity property.
     *
     * @param value allowed object is
     *              {@link ObjectIdentity }
     */
    public void setObjectIdentity(ObjectIdentity value) {
        this.objectIdentity = value;
    }

    /**
     * required = true affects only the schema. The no-arg constructor and the setter both allow
     * null.
     */
    @XmlElement(
            name = "Identity",
            required = true
    )
    private ObjectIdentity objectIdentity;
}
