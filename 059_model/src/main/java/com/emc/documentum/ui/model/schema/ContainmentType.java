package com.emc.documentum.ui.model.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for containmentType complex type.
 * 
 * <pre>
 * &lt;complexType name="containmentType"&gt;
 *   &lt;sequence&gt;
 *     &lt;element name="category" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/&gt;
 *   &lt;/sequence&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "containmentType", propOrder =
{ "category" })
public class ContainmentType
{

	/**
	 * The categories of the components the property may contain.
	 */
	protected List<String> category;

	public List<String> getCategory()
	{
		if (category == null)
		{
			category = new ArrayList<String>();
		}
		return this.category;
	}

}
