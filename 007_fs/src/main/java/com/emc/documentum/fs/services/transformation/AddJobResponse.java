package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The only element is named "return". The field carries a leading underscore because return is a
 * Java keyword.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addJobResponse", propOrder = {
    "_return"
})
public class AddJobResponse {

    @XmlElement(name = "return")
    protected ObjectIdentity _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link ObjectIdentity }
     *     
     */
    public ObjectIdentity getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectIdentity }
     *     
     */
    public void setReturn(ObjectIdentity value) {
        this._return = value;
    }

}
