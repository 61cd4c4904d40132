/*
 * Maps the hasAttributes XML element to a Java object holding an ObjectIdentity and a PropertySet,
 * the two inputs sent together in one message; HasAttributesResponse carries the PropertySet that
 * comes back.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB reads and writes the private fields directly, so the accessors below serve only Java
 * callers and any logic added to them is skipped during binding; propOrder puts objectIdentity
 * before propSet in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "hasAttributes", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
        "objectIdentity",
        "propSet"
})
@XmlRootElement(name = "hasAttributes", namespace = "http://core.services.fs.documentum.emc.com/")
public class HasAttributes {

    // An empty namespace leaves each child element unqualified while the root stays in the service
    // namespace; a missing element leaves its field null.
    @XmlElement(name = "objectIdentity", namespace = "")
    private ObjectIdentity objectIdentity;
    @XmlElement(name = "propSet", namespace = "")
    private PropertySet propSet;

    /**
     * 
     * @return
     *     returns ObjectIdentity
     */
    public ObjectIdentity getObjectIdentity() {
        return this.objectIdentity;
    }

    /**
     * 
     * @param objectIdentity
     *     the value for the objectIdentity property
     */
    public void setObjectIdentity(ObjectIdentity objectIdentity) {
        this.objectIdentity = objectIdentity;
    }

    /**
     * 
     * @return
     *     returns PropertySet
     */
    public PropertySet getPropSet() {
        return this.propSet;
    }

    /**
     * 
     * @param propSet
     *     the value for the propSet property
     */
    public void setPropSet(PropertySet propSet) {
        this.propSet = propSet;
    }

}
