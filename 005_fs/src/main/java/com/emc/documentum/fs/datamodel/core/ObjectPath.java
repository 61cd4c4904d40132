/*
 * Wraps a repository path and its separator as a value object that JAXB maps to Path and
 * PathSeparator elements. Equality, hash and toString use only the path.
 */
package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A folder path in a repository ("/Cabinet/Folder/name") as an object identity value.
 */
@XmlType(name = "ObjectPath", namespace = "http://core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ObjectPath {
	@XmlElement(name = "Path", required = true)
	private String path;

	/**
	 * Defaults to "/". Both the no-argument and the path constructor keep it, so only
	 * setPathSeparator or unmarshalling changes it.
	 */
	@XmlElement(name = "PathSeparator")
	private String pathSeparator = "/";

	public ObjectPath() {
	}

	public ObjectPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPathSeparator() {
		return pathSeparator;
	}

	public void setPathSeparator(String pathSeparator) {
		this.pathSeparator = pathSeparator;
	}

	/**
	 * The separator is ignored: "/a/b" with separator "/" equals "/a/b" with any other separator.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ObjectPath that = (ObjectPath) o;
		return path != null ? path.equals(that.path) : that.path == null;
	}

	@Override
	public int hashCode() {
		return path != null ? path.hashCode() : 0;
	}

	@Override
	public String toString() {
		return path;
	}
}
