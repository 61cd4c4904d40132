/*
 * Maps a validate element with a single data package child. JAXB binds the field directly, and the
 * accessors get and set it without any checks.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.DataPackage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No propOrder is given; with only one child element, its order cannot vary.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "validate", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "validate", namespace = "http://core.services.fs.documentum.emc.com/")
public class Validate {

    /**
     * Field binding means setDataPackage is bypassed on unmarshalling, and an absent element
     * leaves the field null.
     */
    @XmlElement(name = "dataPackage", namespace = "")
    private DataPackage dataPackage;

    /**
     * 
     * @return
     *     returns DataPackage
     */
    public DataPackage getDataPackage() {
        return this.dataPackage;
    }

    /**
     * 
     * @param dataPackage
     *     the value for the dataPackage property
     */
    public void setDataPackage(DataPackage dataPackage) {
        this.dataPackage = dataPackage;
    }

}
