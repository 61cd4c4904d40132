/*
 * Carries the inputs of a checkout XML element, an object identity set and operation options, as
 * fields that JAXB binds directly under field access. The accessor pairs only copy references in
 * and out, with no checks.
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
 * propOrder writes objectIdentitySet before options. Renaming either field means updating this
 * list too, or JAXB refuses the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkout", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = { "objectIdentitySet", "options" })
@XmlRootElement(name = "checkout", namespace = "http://core.services.fs.documentum.emc.com/")
public class Checkout {

    @XmlElement(name = "objectIdentitySet", namespace = "")
    private ObjectIdentitySet objectIdentitySet;
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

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
