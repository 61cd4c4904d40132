package com.emc.documentum.fs.services.core.vdm.jaxws;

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
@XmlType(name = "retrieve", namespace = "http://vdm.core.services.fs.documentum.emc.com/", propOrder = {
    "parent",
    "options"
})
@XmlRootElement(name = "retrieve", namespace = "http://vdm.core.services.fs.documentum.emc.com/")
public class Retrieve {

    // The element order is parent, then options. Both are unqualified and optional, and a null
    // options is handled by ensureVdmRetrieveOptions in the service.
    @XmlElement(name = "parent", namespace = "", required = false)
    private ObjectIdentity parent;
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
