package com.emc.documentum.fs.services.core.vdm;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for createSnapshot complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="createSnapshot">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="parent" type="{http://rt.fs.documentum.emc.com/context/}ObjectIdentity" minOccurs="0"/>
 *         &lt;element name="associate" type="{http://datamodel.core.fs.documentum.emc.com/}DataObject" minOccurs="0"/>
 *         &lt;element name="options" type="{http://datamodel.core.fs.documentum.emc.com/}OperationOptions" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createSnapshot", propOrder = {
    "parent",
    "associate",
    "options"
})
public class CreateSnapshot {

    // All three fields map to optional elements, so any of them may be null after unmarshalling.
    // With field access, JAXB reads and writes these fields directly and never goes through the
    // accessors. The propOrder list fixes the element order on the wire.
    protected ObjectIdentity parent;
    // Unlike parent, which carries only an identity, associate carries a full DataObject.
    protected DataObject associate;
    // Null when the request omits options.
    protected OperationOptions options;

    /**
     * Gets the value of the parent property.
     * 
     * @return
     *     possible object is
     *     {@link ObjectIdentity }
     *     
     */
    public ObjectIdentity getParent() {
        return parent;
    }

    /**
     * Sets the value of the parent property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectIdentity }
     *     
     */
    public void setParent(ObjectIdentity value) {
        // The caller's object is stored as is, so later changes to it show up when it is
        // marshalled.
        this.parent = value;
    }

    /**
     * Gets the value of the associate property.
     * 
     * @return
     *     possible object is
     *     {@link DataObject }
     *     
     */
    public DataObject getAssociate() {
        return associate;
    }

    /**
     * Sets the value of the associate property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataObject }
     *     
     */
    public void setAssociate(DataObject value) {
        this.associate = value;
    }

    /**
     * Gets the value of the options property.
     * 
     * @return
     *     possible object is
     *     {@link OperationOptions }
     *     
     */
    public OperationOptions getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     * 
     * @param value
     *     allowed object is
     *     {@link OperationOptions }
     *     
     */
    public void setOptions(OperationOptions value) {
        this.options = value;
    }

}
