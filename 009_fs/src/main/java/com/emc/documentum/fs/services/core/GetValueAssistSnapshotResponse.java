package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.schema.ValueAssistSnapshot;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getValueAssistSnapshotResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getValueAssistSnapshotResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="ValueAssistSnapshot" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getValueAssistSnapshotResponse", propOrder = {
    "_return"
})
@SuppressWarnings("all") 
public class GetValueAssistSnapshotResponse {

    // The field cannot be named return, a Java keyword, so the explicit element name maps it back.
    // propOrder must use the Java name _return. Null means the response carried no snapshot
    // element.
    @XmlElement(name = "return")
    protected ValueAssistSnapshot _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link ValueAssistSnapshot }
     *     
     */
    public ValueAssistSnapshot getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link ValueAssistSnapshot }
     *     
     */
    public void setReturn(ValueAssistSnapshot value) {
        this._return = value;
    }

}
