package com.emc.documentum.fs.services.core.vdm.jaxws;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper class for java web service
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createSnapshot", namespace = "http://vdm.core.services.fs.documentum.emc.com/", propOrder = {
    "parent",
    "associate",
    "options"
})
@XmlRootElement(name = "createSnapshot", namespace = "http://vdm.core.services.fs.documentum.emc.com/")
public class CreateSnapshot {

    // The propOrder fixes the element order as parent, associate, options. Elements have an empty
    // namespace, so they are unqualified inside the namespaced wrapper. Each element is optional;
    // an absent one leaves its field null, and only a null options is defaulted by the service.
    @XmlElement(name = "parent", namespace = "", required = false)
    private ObjectIdentity parent;
    @XmlElement(name = "associate", namespace = "", required = false)
    private DataObject associate;
    @XmlElement(name = "options", namespace = "", required = false)
    private OperationOptions options;

    /**
     * @return the value for the parent property
     */
    public ObjectIdentity getParent() {
        return parent;
    }

    /**
     * @param value the value to be set for the parent property
     */
    public void setParent(final ObjectIdentity value) {
        this.parent = value;
    }

    /**
     * @return the value for the associate property
     */
    public DataObject getAssociate() {
        return associate;
    }

    /**
     * @param value the value to be set for the associate property
     */
    public void setAssociate(final DataObject value) {
        this.associate = value;
    }

    /**
     * @return the value for the options property
     */
    public OperationOptions getOptions() {
        return options;
    }

    /**
     * @param value the value to be set for the options property
     */
    public void setOptions(final OperationOptions value) {
        this.options = value;
    }

}
