package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for functionDefType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="functionDefType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://documentum.emc.com/2010/UI-Model}moduleType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="namespace" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="categoryName" type="{http://documentum.emc.com/2010/UI-Model}categoryNameType"/&gt;
 *         &lt;element name="returnType" type="{http://documentum.emc.com/2010/UI-Model}variableType"/&gt;
 *         &lt;element name="params" type="{http://documentum.emc.com/2010/UI-Model}paramsType"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "functionDefType", propOrder =
{ "namespace", "categoryName", "returnType", "params" })
public class FunctionDefType extends ModuleType
{

	// Each element names the UI-Model namespace explicitly, so it marshals in that namespace. JAXB
	// writes the ModuleType properties first, then these four in propOrder. The field holds
	// element text, not the element's XML namespace.
	@XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model", required = true)
	protected String namespace;
	// Marshals through the @XmlEnumValue literals, so DISCOVERED_METADATA appears in XML as
	// "Discovered Metadata".
	@XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model", required = true)
	protected CategoryNameType categoryName;
	// Required by the schema but null until set or unmarshalled. Nothing here checks it.
	@XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model", required = true)
	protected VariableType returnType;
	// Required by the schema but null until set or unmarshalled. Nothing here checks it.
	@XmlElement(namespace = "http://documentum.emc.com/2010/UI-Model", required = true)
	protected ParamsType params;

	/**
	 * Gets the value of the namespace property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNamespace()
	{
		return namespace;
	}

	/**
	 * Sets the value of the namespace property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNamespace(String value)
	{
		this.namespace = value;
	}

	/**
	 * Gets the value of the categoryName property.
	 * 
	 * @return possible object is {@link CategoryNameType }
	 * 
	 */
	public CategoryNameType getCategoryName()
	{
		return categoryName;
	}

	/**
	 * Sets the value of the categoryName property.
	 * 
	 * @param value
	 *            allowed object is {@link CategoryNameType }
	 * 
	 */
	public void setCategoryName(CategoryNameType value)
	{
		this.categoryName = value;
	}

	/**
	 * Gets the value of the returnType property.
	 * 
	 * @return possible object is {@link VariableType }
	 * 
	 */
	public VariableType getReturnType()
	{
		return returnType;
	}

	/**
	 * Sets the value of the returnType property.
	 * 
	 * @param value
	 *            allowed object is {@link VariableType }
	 * 
	 */
	public void setReturnType(VariableType value)
	{
		this.returnType = value;
	}

	/**
	 * Gets the value of the params property.
	 * 
	 * @return possible object is {@link ParamsType }
	 * 
	 */
	public ParamsType getParams()
	{
		return params;
	}

	/**
	 * Sets the value of the params property.
	 * 
	 * @param value
	 *            allowed object is {@link ParamsType }
	 * 
	 */
	public void setParams(ParamsType value)
	{
		this.params = value;
	}

}
