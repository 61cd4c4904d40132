/*
 * Maps the markVersion element, which pairs an ObjectIdentitySet with a version string, to fields
 * JAXB fills directly; MarkVersionResponse returns a Boolean for it.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access makes JAXB bypass the accessors, and propOrder writes forObjects before version;
 * both names must match the fields exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "markVersion", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
        "forObjects",
        "version"
})
@XmlRootElement(name = "markVersion", namespace = "http://core.services.fs.documentum.emc.com/")
public class MarkVersion {

    @XmlElement(name = "forObjects", namespace = "")
    private ObjectIdentitySet forObjects;
    // The version text is stored as received, with no parsing or checking in this class; an absent
    // element leaves it null.
    @XmlElement(name = "version", namespace = "")
    private String version;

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
     *     returns String
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * 
     * @param version
     *     the value for the version property
     */
    public void setVersion(String version) {
        this.version = version;
    }

}
