package com.emc.documentum.fs.services.core.vdm;

import com.emc.documentum.fs.datamodel.core.DataObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for createSnapshotResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="createSnapshotResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://datamodel.core.fs.documentum.emc.com/}DataObject" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createSnapshotResponse", propOrder = {
    "_return"
})
public class CreateSnapshotResponse {

    // The schema element is named return, which is a Java keyword, so the field is named _return
    // and the element name is restored here. The propOrder list names the field, not the element.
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
        // Null when the response has no return element, because that element is optional.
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
