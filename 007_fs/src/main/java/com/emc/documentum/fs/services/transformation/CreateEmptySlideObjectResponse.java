package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.DataObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The single element is named "return" and holds a DataObject. The underscore avoids the Java
 * keyword return.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createEmptySlideObjectResponse", propOrder = {
    "_return"
})
public class CreateEmptySlideObjectResponse {

    @XmlElement(name = "return")
    protected DataObject _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link DataObject }
     *     
     */
    public DataObject getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataObject }
     *     
     */
    public void setReturn(DataObject value) {
        this._return = value;
    }

}
