package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for unRegisterEvent complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="unRegisterEvent"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="forObjects" type="{http://core.datamodel.fs.documentum.emc.com/}objectIdentitySet" minOccurs="0"/&gt;
 *         &lt;element name="eventName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "unRegisterEvent", propOrder = { "forObjects", "eventName" })
public class UnRegisterEvent {

	// Fields are bound directly, so these field names are the XML element names and must match
	// propOrder. Renaming a field changes the wire format.
	protected ObjectIdentitySet forObjects;
	// Both elements are minOccurs=0, so either field may be null after unmarshalling.
	protected String eventName;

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
	 * Gets the value of the eventName property.
	 * 
	 * @return
	 *          possible object is {@link String }
	 * 
	 */
	public String getEventName() {
		return eventName;
	}

	/**
	 * Sets the value of the eventName property.
	 * 
	 * @param value
	 *          allowed object is {@link String }
	 * 
	 */
	public void setEventName(String value) {
		this.eventName = value;
	}

}
