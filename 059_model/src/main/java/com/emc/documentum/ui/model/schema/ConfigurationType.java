package com.emc.documentum.ui.model.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for configurationType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="configurationType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="databound" type="{http://documentum.emc.com/2010/UI-Model}databoundPropertyInfoType" minOccurs="0"/&gt;
 *         &lt;element name="propertyInfo" type="{http://documentum.emc.com/2010/UI-Model}propertyInfoType" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configurationType", propOrder =
{ "databound", "propertyInfo" })
public class ConfigurationType
{

	// Optional. The field is null when the element is absent. Although DataboundPropertyInfoType
	// is a PropertyInfoType, this entry is held apart from the propertyInfo list.
	protected DataboundPropertyInfoType databound;
	// Holds zero or more entries in document order. It stays null until read through
	// getPropertyInfo() or filled by unmarshalling.
	protected List<PropertyInfoType> propertyInfo;

	/**
	 * Gets the value of the databound property.
	 * 
	 * @return possible object is {@link DataboundPropertyInfoType }
	 * 
	 */
	public DataboundPropertyInfoType getDatabound()
	{
		return databound;
	}

	/**
	 * Sets the value of the databound property.
	 * 
	 * @param value
	 *            allowed object is {@link DataboundPropertyInfoType }
	 * 
	 */
	public void setDatabound(DataboundPropertyInfoType value)
	{
		this.databound = value;
	}

	/**
	 * Gets the value of the propertyInfo property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the propertyInfo property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPropertyInfo().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link PropertyInfoType }
	 * 
	 * 
	 */
	public List<PropertyInfoType> getPropertyInfo()
	{
		// The list is created on first read so callers never get null. An absent element and an
		// empty list therefore look the same to callers.
		if (propertyInfo == null)
		{
			propertyInfo = new ArrayList<PropertyInfoType>();
		}
		return this.propertyInfo;
	}

}
