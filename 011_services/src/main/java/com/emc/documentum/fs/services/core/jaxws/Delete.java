/*
 * Carries the inputs of a delete XML element, the identities to delete plus operation options,
 * which JAXB sets directly on the fields. The accessors copy references in and out, with no
 * checks.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes objectsToDelete before options. Both names must match fields exactly, or JAXB
 * rejects the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "delete", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = { "objectsToDelete", "options" })
@XmlRootElement(name = "delete", namespace = "http://core.services.fs.documentum.emc.com/")
public class Delete {

    // The empty namespace makes this child unqualified beneath the qualified delete root. A null
    // set means no objectsToDelete element is written.
    @XmlElement(name = "objectsToDelete", namespace = "")
    private ObjectIdentitySet objectsToDelete;
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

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

    /**
     * 
     * @return
     *     returns OperationOptions
     */
    public OperationOptions getOptions() {
        return this.options;
    }

    /**
     * 
     * @param options
     *     the value for the options property
     */
    public void setOptions(OperationOptions options) {
        this.options = options;
    }

}
