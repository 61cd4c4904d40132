/*
 * Request wrapper for getObjectContentUrls that has a single forObjects child holding an
 * ObjectIdentitySet.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getObjectContentUrls", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getObjectContentUrls", namespace = "http://core.services.fs.documentum.emc.com/")
public class GetObjectContentUrls {

    /**
     * The element name forObjects matches the Get and GetCurrent requests, but here it is the only
     * child, so no propOrder is declared. An unset value stays null and is not marshalled.
     */
    @XmlElement(name = "forObjects", namespace = "")
    private ObjectIdentitySet forObjects;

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

}
