package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for formatterType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="formatterType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://documentum.emc.com/2010/UI-Model}moduleType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="displayConfig" type="{http://documentum.emc.com/2010/UI-Model}displayConfigType" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="xtype" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "formatterType", propOrder =
{ "displayConfig" })
public class FormatterType extends ModuleType
{

	// Optional. When present, its free-form XML is written to JSON by CustomXmlSerializer, once
	// installMapping has been applied to the mapper.
	protected DisplayConfigType displayConfig;
	// This is an attribute on the formatter element itself. It is separate from any xtype
	// attribute inside the displayConfig XML.
	@XmlAttribute
	protected String xtype;

	/**
	 * Gets the value of the displayConfig property.
	 * 
	 * @return possible object is {@link DisplayConfigType }
	 * 
	 */
	public DisplayConfigType getDisplayConfig()
	{
		return displayConfig;
	}

	/**
	 * Sets the value of the displayConfig property.
	 * 
	 * @param value
	 *            allowed object is {@link DisplayConfigType }
	 * 
	 */
	public void setDisplayConfig(DisplayConfigType value)
	{
		this.displayConfig = value;
	}

	/**
	 * Gets the value of the xtype property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getXtype()
	{
		return xtype;
	}

	/**
	 * Sets the value of the xtype property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setXtype(String value)
	{
		this.xtype = value;
	}

}
