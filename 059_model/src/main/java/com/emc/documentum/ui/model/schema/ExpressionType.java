package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for expressionType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="expressionType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="setterFunName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="contextTree" type="{http://documentum.emc.com/2010/UI-Model}contextTreeType" minOccurs="0"/&gt;
 *         &lt;element name="useDefaultPlugin" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "expressionType", propOrder =
{ "setterFunName", "contextTree", "useDefaultPlugin" })
public class ExpressionType
{

	// Optional. The field is null when the element is absent.
	protected String setterFunName;
	// Optional. An absent element gives null, not an empty ContextTreeType.
	protected ContextTreeType contextTree;
	// JAXB applies defaultValue only to an element that is present but empty. An absent element
	// leaves this field null, not true.
	@XmlElement(defaultValue = "true")
	protected Boolean useDefaultPlugin;

	/**
	 * Gets the value of the setterFunName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSetterFunName()
	{
		return setterFunName;
	}

	/**
	 * Sets the value of the setterFunName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSetterFunName(String value)
	{
		this.setterFunName = value;
	}

	/**
	 * Gets the value of the contextTree property.
	 * 
	 * @return possible object is {@link ContextTreeType }
	 * 
	 */
	public ContextTreeType getContextTree()
	{
		return contextTree;
	}

	/**
	 * Sets the value of the contextTree property.
	 * 
	 * @param value
	 *            allowed object is {@link ContextTreeType }
	 * 
	 */
	public void setContextTree(ContextTreeType value)
	{
		this.contextTree = value;
	}

	/**
	 * Gets the value of the useDefaultPlugin property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isUseDefaultPlugin()
	{
		// Returns null when the element was absent, so callers have to apply the schema default
		// true themselves. Unboxing null throws NullPointerException.
		return useDefaultPlugin;
	}

	/**
	 * Sets the value of the useDefaultPlugin property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setUseDefaultPlugin(Boolean value)
	{
		this.useDefaultPlugin = value;
	}

}
