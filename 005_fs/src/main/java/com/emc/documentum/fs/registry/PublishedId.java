/*
 * Wraps a registry key string as one XML attribute named value. Equality, hashing and toString all
 * use that string.
 */
package com.emc.documentum.fs.registry;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The key a registry gave a published organization or service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PublishedId", namespace = "http://registry.fs.documentum.emc.com/")
public class PublishedId
{
	@XmlAttribute(name = "value")
	private String m_value;

	public PublishedId()
	{
	}

	public PublishedId(String value)
	{
		m_value = value;
	}

	public String getValue()
	{
		return m_value;
	}

	public void setValue(String value)
	{
		m_value = value;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		// Compares classes exactly rather than with instanceof, so a subclass instance never
		// equals a plain PublishedId.
		if (obj == null || getClass() != obj.getClass())
			return false;
		PublishedId that = (PublishedId) obj;
		// Null-safe: two ids with null values are equal, which matches hashCode returning 0 for
		// null.
		return m_value != null ? m_value.equals(that.m_value) : that.m_value == null;
	}

	@Override
	public int hashCode()
	{
		return m_value != null ? m_value.hashCode() : 0;
	}

	@Override
	public String toString()
	{
		// Returns the raw key, which is null for an id built with the no-argument constructor.
		return m_value;
	}
}
