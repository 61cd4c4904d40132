/*
 * Holds the two inputs of a cancelCheckout XML element, an object identity set and operation
 * options, so that JAXB can turn that element into this object and write it back out. Access is by
 * field, so JAXB reads and writes the private fields directly. The getters and setters serve only
 * Java callers and play no part in binding.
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
 * propOrder makes objectIdentitySet come before options when writing. Each entry must name an
 * existing field exactly, or JAXB rejects the class when it builds its context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cancelCheckout", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = { "objectIdentitySet", "options" })
@XmlRootElement(name = "cancelCheckout", namespace = "http://core.services.fs.documentum.emc.com/")
public class CancelCheckout {

    // An empty namespace leaves this child unqualified, while the root element carries the service
    // namespace. Incoming XML must match this, or the child is not bound and the field stays null.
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
