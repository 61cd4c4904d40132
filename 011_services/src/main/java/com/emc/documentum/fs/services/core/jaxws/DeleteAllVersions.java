/*
 * Holds the single input of a deleteAllVersions XML element, an ObjectIdentitySet that JAXB binds
 * directly. Unlike Delete, it has no options field.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Without a propOrder the child order is undefined. This is harmless while there is only the one
 * field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteAllVersions", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "deleteAllVersions", namespace = "http://core.services.fs.documentum.emc.com/")
public class DeleteAllVersions {

    /**
     * The XML name objectIdentitySet is unqualified. It stays null when the element is absent from
     * the incoming XML.
     */
    @XmlElement(name = "objectIdentitySet", namespace = "")
    private ObjectIdentitySet objectIdentitySet;

    /**
     * 
     * @return
     *     returns ObjectIdentitySet
     */
    public ObjectIdentitySet getObjectIdentitySet() {
        return this.objectIdentitySet;
    }

    /**
     * 
     * @param objectIdentitySet
     *     the value for the objectIdentitySet property
     */
    public void setObjectIdentitySet(ObjectIdentitySet objectIdentitySet) {
        this.objectIdentitySet = objectIdentitySet;
    }

}
