package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.transformation.PowerPointAssemblyObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The single element is named "return" and holds the created PowerPointAssemblyObject. The
 * underscore avoids the Java keyword return.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createEmptyAssemblyResponse", propOrder = {
    "_return"
})
public class CreateEmptyAssemblyResponse {

    @XmlElement(name = "return")
    protected PowerPointAssemblyObject _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link PowerPointAssemblyObject }
     *     
     */
    public PowerPointAssemblyObject getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link PowerPointAssemblyObject }
     *     
     */
    public void setReturn(PowerPointAssemblyObject value) {
        this._return = value;
    }

}
