/*
 * Maps the removeRendition element, which pairs an ObjectIdentitySet with a rendition format
 * string, to fields JAXB binds directly; RemoveRenditionResponse holds its Boolean result.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access skips the accessors during binding, and propOrder writes forObjects before
 * renditionFormat as unqualified children of the namespaced root.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeRendition", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
        "forObjects",
        "renditionFormat"
})
@XmlRootElement(name = "removeRendition", namespace = "http://core.services.fs.documentum.emc.com/")
public class RemoveRendition {

    @XmlElement(name = "forObjects", namespace = "")
    private ObjectIdentitySet forObjects;
    // The format is kept as the raw string received, with no lookup or checking in this class; a
    // missing element leaves it null.
    @XmlElement(name = "renditionFormat", namespace = "")
    private String renditionFormat;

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
    public String getRenditionFormat() {
        return this.renditionFormat;
    }

    /**
     * 
     * @param renditionFormat
     *     the value for the renditionFormat property
     */
    public void setRenditionFormat(String renditionFormat) {
        this.renditionFormat = renditionFormat;
    }

}
