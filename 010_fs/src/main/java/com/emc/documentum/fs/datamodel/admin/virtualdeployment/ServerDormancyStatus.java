/*
 * Pairs one server's name with its dormancy status, mapped to XML elements through field access.
 * Both constructors and the chaining setters fill the same two fields. Equality and hashing use
 * the name alone.
 */
package com.emc.documentum.fs.datamodel.admin.virtualdeployment;

import com.emc.documentum.fs.datamodel.core.query.DormancyStatus;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Dormancy status of server dormancy status.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServerDormancyStatus", namespace = "http://virtualdeployment.admin.datamodel.fs.documentum.emc.com/")
public class ServerDormancyStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The XML element name comes from this annotation, so changing the string "SeverName" changes
	 * the element that is written and expected on input.
	 */
	@XmlElement(name = "SeverName")
	private String severName;

	@XmlElement(name = "ServerStatus")
	private DormancyStatus serverStatus;
	
	/**
	 * No-arg constructor that JAXB uses when unmarshalling; both fields start as null.
	 */
	public ServerDormancyStatus() {
		super();
	}

	/**
	 * Convenience constructor that sets both fields in a single call.
	 */
	public ServerDormancyStatus(String severName,
			DormancyStatus serverStatus) {
		this.severName = severName;
		this.serverStatus = serverStatus;
	}

	public String getSeverName() {
		return severName;
	}

	public ServerDormancyStatus setSeverName(String severName) {
		this.severName = severName;
		return this;
	}

	public DormancyStatus getServerStatus() {
		return serverStatus;
	}

	public ServerDormancyStatus setServerStatus(DormancyStatus serverStatus) {
		this.serverStatus = serverStatus;
		return this;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The status is ignored in the hash and in equals, so ("s1", any status) matches ("s1",
		// any other status).
		result = prime * result + ((severName == null) ? 0 : severName.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ServerDormancyStatus other = (ServerDormancyStatus) obj;
		if (severName == null) {
			if (other.severName != null)
				return false;
		} else if (!severName.equals(other.severName))
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Unlike equals, the text shows the status as well as the name.
		return "ServerDormancyStatus [severName=" + severName
				+ ", serverStatus=" + serverStatus + "]";
	}
}
