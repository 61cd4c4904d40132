package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for functionType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="functionType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="name" type="{http://documentum.emc.com/2010/UI-Model}idType"/&gt;
 *         &lt;element name="arguments" type="{http://documentum.emc.com/2010/UI-Model}arguments" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "functionType", propOrder =
{ "name", "arguments" })
public class FunctionType
{

	// A required element of schema type idType, held as a plain String. It is null until set or
	// unmarshalled.
	@XmlElement(required = true)
	protected String name;
	// Optional. An absent element gives null, while the argument list inside Arguments is created
	// on first read. The entries sit as <argument> children of <arguments>.
	protected Arguments arguments;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 * Gets the value of the arguments property.
	 * 
	 * @return possible object is {@link Arguments }
	 * 
	 */
	public Arguments getArguments()
	{
		return arguments;
	}

	/**
	 * Sets the value of the arguments property.
	 * 
	 * @param value
	 *            allowed object is {@link Arguments }
	 * 
	 */
	public void setArguments(Arguments value)
	{
		this.arguments = value;
	}

}
