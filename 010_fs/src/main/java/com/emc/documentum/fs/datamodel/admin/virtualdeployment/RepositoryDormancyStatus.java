/*
 * Carries one repository's name, its own dormancy status and the dormancy statuses of its servers,
 * all mapped to XML elements through field access. The setters return this so that calls can be
 * chained. Equality and hashing use only the repository name, so two objects that name the same
 * repository match regardless of their statuses.
 */
package com.emc.documentum.fs.datamodel.admin.virtualdeployment;

import com.emc.documentum.fs.datamodel.core.query.DormancyStatus;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Dormancy status of repository and server dormancy status.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RepositoryDormancyStatus", namespace = "http://virtualdeployment.admin.datamodel.fs.documentum.emc.com/")
public class RepositoryDormancyStatus implements Serializable {
	/**
	 * Fixed version id that Java serialization compares when reading an object back.
	 */
	private static final long serialVersionUID = 1L;

	@XmlElement(name = "RepositoryName")
	private String repositoryName;

	@XmlElement(name = "RepositoryStatus")
	private DormancyStatus repositoryStatus;

	@XmlElement(name = "ServerStatuses")
	private List<ServerDormancyStatus> serverStatuses;

	public String getRepositoryName() {
		return repositoryName;
	}

	/**
	 * Returns this for chaining, for example new
	 * RepositoryDormancyStatus().setRepositoryName("r").setRepositoryStatus(s). JAXB works on the
	 * fields here, so the non-void setters do not affect marshalling.
	 */
	public RepositoryDormancyStatus setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
		return this;
	}

	public DormancyStatus getRepositoryStatus() {
		return repositoryStatus;
	}

	public RepositoryDormancyStatus setRepositoryStatus(DormancyStatus repositoryStatus) {
		this.repositoryStatus = repositoryStatus;
		return this;
	}

	public List<ServerDormancyStatus> getServerStatuses() {
		return serverStatuses;
	}

	public RepositoryDormancyStatus setServerStatuses(List<ServerDormancyStatus> serverStatuses) {
		this.serverStatuses = serverStatuses;
		return this;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The server statuses are left out of this text.
		return "RepositoryDormancyStatus [repositoryName=" + repositoryName + ", repositoryStatus="
				+ repositoryStatus + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only repositoryName feeds the hash, which matches equals. A HashSet therefore keeps just
		// one of two entries named "r" even if their statuses differ.
		result = prime * result + ((repositoryName == null) ? 0 : repositoryName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RepositoryDormancyStatus other = (RepositoryDormancyStatus) obj;
		// Two null names count as equal; a null name never equals a non-null one.
		if (repositoryName == null) {
			if (other.repositoryName != null)
				return false;
		} else if (!repositoryName.equals(other.repositoryName))
			return false;
		return true;
	}
}
