/*
 * Holds the list of repository names a query targets and bases equality, hashing and text form on
 * that list alone. The list starts empty and is returned, replaced or appended to directly, so
 * callers share the same instance.
 */
package com.emc.documentum.fs.datamodel.core.query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * The abstract base class for all the Query types.
 */
@XmlType(name = "Query", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({ StructuredQuery.class, PassthroughQuery.class })
public abstract class Query {
	// Iterates the live list, so changing it during iteration triggers ArrayList's fail-fast
	// exception.
	public Iterator<String> iterator() {
		return repositories.iterator();
	}

	public List<String> getRepositories() {
		return repositories;
	}

	public void setRepositories(List<String> repositories) {
		this.repositories = repositories;
	}

	// Appends to whatever list is current; after setRepositories(null) this throws
	// NullPointerException.
	public void addRepository(String repo) {
		this.repositories.add(repo);
	}

	@Override
	public boolean equals(Object obj) {
		// Only repositories are compared, in order; transientId plays no part.
		if (obj != null && obj instanceof Query) {
			Query expr = (Query) obj;
			return new EqualsBuilder()
					.append(repositories, expr.repositories).isEquals();
		} else
			return false;
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(17, 31).append(repositories).toHashCode();
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(200);
		// Object's toString supplies the class name and identity hash before the list.
		builder.append(super.toString())
			.append("[").append(repositories).append("]");			
		return builder.toString();
	}

	
	@XmlElement
	private List<String> repositories = new ArrayList<String>(10);
	@XmlElement
	private String transientId;

}
