package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for updateNonCurrentVersion complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="updateNonCurrentVersion"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="forObjects" type="{http://core.datamodel.fs.documentum.emc.com/}objectIdentitySet" minOccurs="0"/&gt;
 *         &lt;element name="propSet" type="{http://properties.core.datamodel.fs.documentum.emc.com/}propertySet" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateNonCurrentVersion", propOrder = { "forObjects",
		"propSet" })
public class UpdateNonCurrentVersion {

	// Fields are bound directly, so these field names are the XML element names and must match
	// propOrder. Renaming a field changes the wire format.
	protected ObjectIdentitySet forObjects;
	// Both elements are minOccurs=0, so either field may be null after unmarshalling.
	protected PropertySet propSet;

	/**
	 * Gets the value of the forObjects property.
	 * 
	 * @return
	 *          possible object is {@link ObjectIdentitySet }
	 * 
	 */
	public ObjectIdentitySet getForObjects() {
		return forObjects;
	}

	/**
	 * Sets the value of the forObjects property.
	 * 
	 * @param value
	 *          allowed object is {@link ObjectIdentitySet }
	 * 
	 */
	public void setForObjects(ObjectIdentitySet value) {
		// No validation is done. A null value leaves the element out when marshalling.
		this.forObjects = value;
	}

	/**
	 * Gets the value of the propSet property.
	 * 
	 * @return
	 *          possible object is {@link PropertySet }
	 * 
	 */
	public PropertySet getPropSet() {
		return propSet;
	}

	/**
	 * Sets the value of the propSet property.
	 * 
	 * @param value
	 *          allowed object is {@link PropertySet }
	 * 
	 */
	public void setPropSet(PropertySet value) {
		// The property set is stored by reference, not copied.
		this.propSet = value;
	}

}
