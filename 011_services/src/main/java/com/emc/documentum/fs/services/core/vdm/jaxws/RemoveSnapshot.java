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
@XmlType(name = "removeSnapshot", namespace = "http://vdm.core.services.fs.documentum.emc.com/", propOrder = {
    "associate",
    "options"
})
@XmlRootElement(name = "removeSnapshot", namespace = "http://vdm.core.services.fs.documentum.emc.com/")
public class RemoveSnapshot {

    // The element order is associate, then options. An absent options element stays null and
    // reaches the disassembly action unchanged, because removeSnapshot fills in no default.
    @XmlElement(name = "associate", namespace = "", required = false)
    private ObjectIdentity associate;
    @XmlElement(name = "options", namespace = "", required = false)
    private OperationOptions options;

    /**
     * @return the value for the associate property
     */
    public ObjectIdentity getAssociate() {
        return associate;
    }

    /**
     * @param value the value to be set for the associate property
     */
    public void setAssociate(final ObjectIdentity value) {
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
