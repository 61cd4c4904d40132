package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for dependencyType complex type.
 * 
 * <pre>
 * &lt;complexType name="dependencyType"&gt;
 *   &lt;attribute name="componentId" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dependencyType")
public class DependencyType
{

	/**
	 * The id of the component depended on.
	 */
	@XmlAttribute(required = true)
	protected String componentId;

	public String getComponentId()
	{
		return componentId;
	}

	public void setComponentId(String value)
	{
		this.componentId = value;
	}

}
