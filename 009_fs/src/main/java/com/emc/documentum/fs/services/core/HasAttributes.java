package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for hasAttributes complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="hasAttributes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="objectIdentity" type="ObjectIdentity" minOccurs="0"/>
 *         &lt;element name="propSet" type="PropertySet" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "hasAttributes", propOrder = {
    "objectIdentity",
    "propSet"
})
@SuppressWarnings("all") 
public class HasAttributes {

    // Field access binds both fields to elements of the same name, in the order given by
    // propOrder, so renaming a field renames the element. Both elements are optional. Either field
    // may be null after unmarshalling, and a null field is omitted when the object is written.
    protected ObjectIdentity objectIdentity;
    protected PropertySet propSet;

    /**
     * Gets the value of the objectIdentity property.
     * 
     * @return
     *     possible object is
     *     {@link ObjectIdentity }
     *     
     */
    public ObjectIdentity getObjectIdentity() {
        return objectIdentity;
    }

    /**
     * Sets the value of the objectIdentity property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectIdentity }
     *     
     */
    public void setObjectIdentity(ObjectIdentity value) {
        this.objectIdentity = value;
    }

    /**
     * Gets the value of the propSet property.
     * 
     * @return
     *     possible object is
     *     {@link PropertySet }
     *     
     */
    public PropertySet getPropSet() {
        return propSet;
    }

    /**
     * Sets the value of the propSet property.
     * 
     * @param value
     *     allowed object is
     *     {@link PropertySet }
     *     
     */
    public void setPropSet(PropertySet value) {
        this.propSet = value;
    }

}
