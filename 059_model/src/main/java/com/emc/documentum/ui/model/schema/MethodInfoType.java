package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for methodInfoType complex type.
 * 
 * <pre>
 * &lt;complexType name="methodInfoType"&gt;
 *   &lt;sequence&gt;
 *     &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *     &lt;element name="returnType" type="{http://documentum.emc.com/2010/UI-Model}variableType" minOccurs="0"/&gt;
 *     &lt;element name="params" type="{http://documentum.emc.com/2010/UI-Model}paramsType" minOccurs="0"/&gt;
 *   &lt;/sequence&gt;
 *   &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "methodInfoType", propOrder =
{ "description", "returnType", "params" })
public class MethodInfoType
{

	protected String description;
	protected VariableType returnType;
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

	public VariableType getReturnType()
	{
		return returnType;
	}

	public void setReturnType(VariableType value)
	{
		this.returnType = value;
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
