package com.emc.documentum.fs.datamodel.admin.usermanagement;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Subclasses are found through the XmlSeeAlso on Principal. Each entry is written as a Principal
 * element whose xsi:type names the subclass.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrincipalPackage", namespace = "http://usermanagement.admin.datamodel.fs.documentum.emc.com/")

/**
 * Encapsulates the list of principals (group or users) of a repository.
 */
public class PrincipalPackage
{

	/**
	 * Returns Principal objects.
	 * 
	 * @return The Principal objects.
	 */
	public List<Principal> getPrincipals()
	{
		// Returns null until setPrincipals is called, since the list is never created here. The
		// list is shared, not copied.
		return m_objects;
	}

	/**
	 * Sets Principal objects.
	 * 
	 * @param objects
	 *            The Principal objects.
	 */
	public void setPrincipals(List<Principal> objects)
	{
		m_objects = objects;
	}

	/**
	 * Returns repositoryName Remote Principal object is present.
	 * 
	 * @return The repository name
	 */
	public String getRepositoryName()
	{
		return repositoryName;
	}

	/**
	 * Sets repositoryName Remote Principal object is present.
	 * 
	 * @param repositoryName
	 *            The repository name.
	 */
	public void setRepositoryName(String repositoryName)
	{
		this.repositoryName = repositoryName;
	}

	@XmlElement(name = "Principal")
	private List<Principal> m_objects = null;

	/**
	 * Written as an attribute; omitted when null.
	 */
	@XmlAttribute
	private String repositoryName;

}
