/*
 * Extends the basic user name and password identity with the repository it applies to and an
 * optional domain, both marshalled as XML attributes named after their fields. getIdentityType
 * reports REPOSITORY, so code holding a plain identity can tell which subclass it has.
 */
package com.emc.documentum.fs.datamodel.core.context;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A user name, password and optional domain for one named repository.
 */
@XmlType(name = "RepositoryIdentity", namespace = "http://context.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class RepositoryIdentity extends BasicIdentity {
	@XmlAttribute
	private String repositoryName;

	@XmlAttribute
	private String domain;

	public RepositoryIdentity() {
	}

	/**
	 * The repository comes first here, while the superclass constructor takes user name and then
	 * password. A null domain is stored as given.
	 */
	public RepositoryIdentity(String repositoryName, String userName, String password, String domain) {
		super(userName, password);
		this.repositoryName = repositoryName;
		this.domain = domain;
	}

	public String getRepositoryName() {
		return repositoryName;
	}

	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	@Override
	public IdentityType getIdentityType() {
		return IdentityType.REPOSITORY;
	}

	@Override
	public String toString() {
		// The password is left out of the text; only repository name, user name and domain appear.
		return "RepositoryIdentity[repositoryName=" + repositoryName + ", userName=" + getUserName() + ", domain="
				+ domain + "]";
	}
}
