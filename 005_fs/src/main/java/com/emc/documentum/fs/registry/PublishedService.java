/*
 * Binds a registry service entry for JAXB, with name and module as attributes and the rest as
 * child elements. The two list getters create their lists lazily and return the live list, so
 * callers fill bindings and classifications by adding to them. No equality is defined, so
 * instances compare by identity.
 */
package com.emc.documentum.fs.registry;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A service as published in a registry: its name and description, the service module it belongs
 * to, the addresses it is bound at, the WSDL of its interface, and its classifications.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PublishedService", namespace = "http://registry.fs.documentum.emc.com/")
public class PublishedService
{
	@XmlElement(name = "Id")
	private PublishedId m_id;

	@XmlAttribute(name = "name")
	private String m_name;

	@XmlAttribute(name = "module")
	private String m_module;

	@XmlElement(name = "Description")
	private String m_description;

	/**
	 * JAXB maps a URI to an XML string and parses it back with URI syntax rules.
	 */
	@XmlElement(name = "ServiceInterface")
	private URI m_serviceInterface;

	/**
	 * Writes one ServiceBinding element per URI, with no wrapper, in list order.
	 */
	@XmlElement(name = "ServiceBinding")
	private List<URI> m_serviceBindings;

	@XmlElement(name = "Classification")
	private List<PublishedClassification> m_classifications;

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

	public String getModule()
	{
		return m_module;
	}

	public void setModule(String module)
	{
		m_module = module;
	}

	public String getDescription()
	{
		return m_description;
	}

	public void setDescription(String description)
	{
		m_description = description;
	}

	public URI getServiceInterface()
	{
		return m_serviceInterface;
	}

	public void setServiceInterface(URI serviceInterface)
	{
		m_serviceInterface = serviceInterface;
	}

	/**
	 * The live list, never null.
	 */
	public List<URI> getServiceBindings()
	{
		if (m_serviceBindings == null)
		{
			m_serviceBindings = new ArrayList<URI>();
		}
		return m_serviceBindings;
	}

	public void setServiceBindings(List<URI> serviceBindings)
	{
		// Stores the reference as given; a null is replaced by an empty list on the next
		// getServiceBindings call.
		m_serviceBindings = serviceBindings;
	}

	/**
	 * The live list, never null.
	 */
	public List<PublishedClassification> getClassifications()
	{
		if (m_classifications == null)
		{
			m_classifications = new ArrayList<PublishedClassification>();
		}
		return m_classifications;
	}

	public void setClassifications(List<PublishedClassification> classifications)
	{
		m_classifications = classifications;
	}

	@Override
	public String toString()
	{
		// Leaves out description, interface, bindings and classifications. Name search, module
		// core and id k1 print "PublishedService[name=search,module=core,id=k1]".
		return "PublishedService[name=" + m_name + ",module=" + m_module + ",id=" + m_id + "]";
	}
}
