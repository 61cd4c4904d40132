package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for expressionPropertyInfoType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="expressionPropertyInfoType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="label" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="type" type="{http://documentum.emc.com/2010/UI-Model}expressionPropertyDataType" minOccurs="0"/&gt;
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="helptext" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="getterFun" type="{http://documentum.emc.com/2010/UI-Model}functionType"/&gt;
 *         &lt;element name="changeEvents" type="{http://documentum.emc.com/2010/UI-Model}eventsType" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="name" use="required" type="{http://documentum.emc.com/2010/UI-Model}idType" /&gt;
 *       &lt;attribute name="array" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "expressionPropertyInfoType", propOrder =
{ "label", "type", "description", "helptext", "getterFun", "changeEvents" })
public class ExpressionPropertyInfoType
{

	// label, type, description and helptext are optional. Each stays null when its element is
	// absent.
	protected String label;
	// There is no default data type, so an absent type element leaves this null rather than
	// STRING.
	protected ExpressionPropertyDataType type;
	protected String description;
	protected String helptext;
	// The schema requires getterFun, but the field is null until set or unmarshalled. Nothing here
	// rejects a missing value.
	@XmlElement(required = true)
	protected FunctionType getterFun;
	// Optional. An absent element gives null, not an empty EventsType.
	protected EventsType changeEvents;
	// A required attribute of schema type idType, held as a plain String. It is null when unset.
	@XmlAttribute(required = true)
	protected String name;
	// A Boolean wrapper, so null (attribute absent) stays distinct from an explicit false.
	@XmlAttribute
	protected Boolean array;

	/**
	 * Gets the value of the label property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLabel()
	{
		return label;
	}

	/**
	 * Sets the value of the label property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLabel(String value)
	{
		this.label = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link ExpressionPropertyDataType }
	 * 
	 */
	public ExpressionPropertyDataType getType()
	{
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link ExpressionPropertyDataType }
	 * 
	 */
	public void setType(ExpressionPropertyDataType value)
	{
		this.type = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDescription(String value)
	{
		this.description = value;
	}

	/**
	 * Gets the value of the helptext property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHelptext()
	{
		return helptext;
	}

	/**
	 * Sets the value of the helptext property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setHelptext(String value)
	{
		this.helptext = value;
	}

	/**
	 * Gets the value of the getterFun property.
	 * 
	 * @return possible object is {@link FunctionType }
	 * 
	 */
	public FunctionType getGetterFun()
	{
		return getterFun;
	}

	/**
	 * Sets the value of the getterFun property.
	 * 
	 * @param value
	 *            allowed object is {@link FunctionType }
	 * 
	 */
	public void setGetterFun(FunctionType value)
	{
		this.getterFun = value;
	}

	/**
	 * Gets the value of the changeEvents property.
	 * 
	 * @return possible object is {@link EventsType }
	 * 
	 */
	public EventsType getChangeEvents()
	{
		return changeEvents;
	}

	/**
	 * Sets the value of the changeEvents property.
	 * 
	 * @param value
	 *            allowed object is {@link EventsType }
	 * 
	 */
	public void setChangeEvents(EventsType value)
	{
		this.changeEvents = value;
	}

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
	 * Gets the value of the array property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isArray()
	{
		// Returns the wrapper unchanged. Unboxing the result directly throws NullPointerException
		// when the attribute was absent.
		return array;
	}

	/**
	 * Sets the value of the array property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setArray(Boolean value)
	{
		this.array = value;
	}

}
