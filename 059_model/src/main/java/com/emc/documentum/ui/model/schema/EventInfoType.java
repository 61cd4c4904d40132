package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for eventInfoType complex type.
 * 
 * <pre>
 * &lt;complexType name="eventInfoType"&gt;
 *   &lt;sequence&gt;
 *     &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="params" type="{http://documentum.emc.com/2010/UI-Model}paramsType" minOccurs="0"/&gt;
 *   &lt;/sequence&gt;
 *   &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "eventInfoType", propOrder =
{ "description", "params" })
public class EventInfoType
{

	protected String description;
	protected ParamsType params;
	@XmlAttribute(required = true)
	protected String name;

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String value)
	{
		this.description = value;
	}

	public ParamsType getParams()
	{
		return params;
	}

	public void setParams(ParamsType value)
	{
		this.params = value;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		this.name = value;
	}

}
