/*
 * Holds a repository name and a partition name as a JAXB-bound value, marshalled as two XML
 * attributes through field access. Equality and hashing both cover the two names.
 */
package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Limits a structured query on one repository to one full-text index partition.
 */
@XmlType(name = "PartitionScope", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class PartitionScope {

	public String getRepositoryName() {
		return repositoryName;
	}

	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	public String getPartitionName() {
		return partitionName;
	}

	public void setPartitionName(String partitionName) {
		this.partitionName = partitionName;
	}

	@Override
	public String toString() {
		// Uses the runtime class name, so a subclass prints its own name. A scope for repository
		// r1 and partition p1 prints "PartitionScope repo=r1 partition=p1".
		return getClass().getSimpleName() + " repo=" + repositoryName + " partition=" + partitionName;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof PartitionScope) {
			PartitionScope val = (PartitionScope) obj;
			// EqualsBuilder compares each pair with equals and treats two nulls as equal, so two
			// scopes with both names unset are equal.
			return new EqualsBuilder().append(repositoryName, val.repositoryName)
					.append(partitionName, val.partitionName).isEquals();
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal scopes get equal hashes.
		// HashCodeBuilder requires both seeds to be odd.
		return new HashCodeBuilder(17, 31).append(repositoryName).append(partitionName).toHashCode();
	}

	@XmlAttribute
	private String repositoryName;
	@XmlAttribute
	private String partitionName;
}
