/*
 * Maps an updateNonCurrentVersion element that carries a set of object identities and a property
 * set. JAXB binds the fields in forObjects, propSet order. The getters and setters only expose
 * those fields, so no rule ties the property set to the identities here.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The property order given here fixes the sequence of forObjects and propSet in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateNonCurrentVersion", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
    "forObjects",
    "propSet"
})
@XmlRootElement(name = "updateNonCurrentVersion", namespace = "http://core.services.fs.documentum.emc.com/")
public class UpdateNonCurrentVersion {

    // Unqualified element: the empty namespace keeps forObjects out of the service namespace used
    // by the root.
    @XmlElement(name = "forObjects", namespace = "")
    private ObjectIdentitySet forObjects;
    // The Java name propSet and the XML name propSet must both stay in step with the propOrder
    // entry above.
    @XmlElement(name = "propSet", namespace = "")
    private PropertySet propSet;

    /**
     * 
     * @return
     *     returns ObjectIdentitySet
     */
    public ObjectIdentitySet getForObjects() {
        return this.forObjects;
    }

    /**
     * 
     * @param forObjects
     *     the value for the forObjects property
     */
    public void setForObjects(ObjectIdentitySet forObjects) {
        this.forObjects = forObjects;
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
