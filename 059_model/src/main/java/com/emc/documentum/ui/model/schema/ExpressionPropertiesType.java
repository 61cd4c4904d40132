package com.emc.documentum.ui.model.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for expressionPropertiesType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="expressionPropertiesType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="propertyInfo" type="{http://documentum.emc.com/2010/UI-Model}expressionPropertyInfoType" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "expressionPropertiesType", propOrder =
{ "propertyInfo" })
public class ExpressionPropertiesType
{

	// The schema requires at least one propertyInfo entry. These are ExpressionPropertyInfoType,
	// not the PropertyInfoType that ConfigurationType lists, and the two types are unrelated.
	@XmlElement(required = true)
	protected List<ExpressionPropertyInfoType> propertyInfo;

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
	 * {@link ExpressionPropertyInfoType }
	 * 
	 * 
	 */
	public List<ExpressionPropertyInfoType> getPropertyInfo()
	{
		// The list is created on first read so the getter never returns null. Callers change the
		// returned live list because there is no setter.
		if (propertyInfo == null)
		{
			propertyInfo = new ArrayList<ExpressionPropertyInfoType>();
		}
		return this.propertyInfo;
	}

}
