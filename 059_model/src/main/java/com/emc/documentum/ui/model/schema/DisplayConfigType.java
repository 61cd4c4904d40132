package com.emc.documentum.ui.model.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for displayConfigType complex type.
 * 
 * <pre>
 * &lt;complexType name="displayConfigType"&gt;
 *   &lt;sequence&gt;
 *     &lt;any processContents="skip" maxOccurs="unbounded" minOccurs="0"/&gt;
 *   &lt;/sequence&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "displayConfigType", propOrder =
{ "any" })
public class DisplayConfigType
{

	/**
	 * The free XML content, each element kept as a DOM {@link org.w3c.dom.Element}.
	 */
	@XmlAnyElement
	protected List<Object> any;

	/**
	 * Gets the value of the any property: the live list, created on first read.
	 */
	public List<Object> getAny()
	{
		if (any == null)
		{
			any = new ArrayList<Object>();
		}
		return this.any;
	}

}
