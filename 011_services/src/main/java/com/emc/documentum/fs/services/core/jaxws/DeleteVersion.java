/*
 * Holds the single input of a deleteVersion XML element, an ObjectIdentitySet that JAXB sets
 * directly on the field. There is no options field.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No propOrder is given, so child order is undefined. That matters only if another field is added.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteVersion", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "deleteVersion", namespace = "http://core.services.fs.documentum.emc.com/")
public class DeleteVersion {

    /**
     * Bound to the unqualified element name objectsToDelete, not objectIdentitySet as in
     * DeleteAllVersions. XML using the other name leaves this field null.
     */
    @XmlElement(name = "objectsToDelete", namespace = "")
    private ObjectIdentitySet objectsToDelete;

    /**
     * 
     * @return
     *     returns ObjectIdentitySet
     */
    public ObjectIdentitySet getObjectsToDelete() {
        return this.objectsToDelete;
    }

    /**
     * 
     * @param objectsToDelete
     *     the value for the objectsToDelete property
     */
    public void setObjectsToDelete(ObjectIdentitySet objectsToDelete) {
        this.objectsToDelete = objectsToDelete;
    }

}
