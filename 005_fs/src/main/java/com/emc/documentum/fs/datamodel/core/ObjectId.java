/*
 * Wraps a repository object id string as a value object that JAXB maps to a required id attribute.
 * Equality, hash and string form all come from the id alone, so two instances with the same id are
 * interchangeable as map keys.
 */
package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A repository object id (the 16-hex-digit id) as an object identity value.
 */
@XmlType(name = "ObjectId", namespace = "http://core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ObjectId {
	@XmlAttribute(required = true)
	private String id;

	public ObjectId() {
	}

	public ObjectId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ObjectId that = (ObjectId) o;
		// Two ObjectIds whose ids are both null are equal.
		return id != null ? id.equals(that.id) : that.id == null;
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	@Override
	public String toString() {
		return id;
	}
}
