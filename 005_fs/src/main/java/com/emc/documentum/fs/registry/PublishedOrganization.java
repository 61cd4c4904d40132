/*
 * Binds a registry organization for JAXB, with its PublishedId as an Id child element and its name
 * as an attribute. It defines no equality, so instances compare by identity.
 */
package com.emc.documentum.fs.registry;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An organization in a service registry, the owner of published services.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PublishedOrganization", namespace = "http://registry.fs.documentum.emc.com/")
public class PublishedOrganization
{
	@XmlElement(name = "Id")
	private PublishedId m_id;

	@XmlAttribute(name = "name")
	private String m_name;

	public PublishedId getId()
	{
		return m_id;
	}

	public void setId(PublishedId id)
	{
		m_id = id;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	@Override
	public String toString()
	{
		// Formats the id through PublishedId.toString. Name sales with id k1 gives
		// "PublishedOrganization[name=sales,id=k1]", and a missing id prints null.
		return "PublishedOrganization[name=" + m_name + ",id=" + m_id + "]";
	}
}
