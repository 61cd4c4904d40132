package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for contentType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="contentType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="src" type="{http://www.w3.org/2001/XMLSchema}anyURI" /&gt;
 *       &lt;attribute name="mode" type="{http://www.w3.org/2001/XMLSchema}string" default="both" /&gt;
 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="nls" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contentType")
public class ContentType
{

	/**
	 * Declared as anyURI in the schema but held as an unparsed String. The field is null when the
	 * attribute is absent.
	 */
	@XmlAttribute
	protected String src;
	/**
	 * The field stays null when the attribute is absent, and getMode() supplies the schema default
	 * "both" at read time.
	 */
	@XmlAttribute
	protected String mode;
	@XmlAttribute
	protected String type;
	@XmlAttribute
	protected String nls;

	/**
	 * Gets the value of the src property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSrc()
	{
		return src;
	}

	/**
	 * Sets the value of the src property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSrc(String value)
	{
		this.src = value;
	}

	/**
	 * Gets the value of the mode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMode()
	{
		// A null mode reads as "both", including after setMode(null). Callers therefore cannot
		// tell an explicit "both" from an absent attribute.
		if (mode == null)
		{
			return "both";
		}
		else
		{
			return mode;
		}
	}

	/**
	 * Sets the value of the mode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMode(String value)
	{
		this.mode = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setType(String value)
	{
		this.type = value;
	}

	/**
	 * Gets the value of the nls property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNls()
	{
		return nls;
	}

	/**
	 * Sets the value of the nls property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNls(String value)
	{
		this.nls = value;
	}

}
