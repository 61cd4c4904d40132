package com.emc.documentum.fs.rt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One bean property of an exception on the wire: its name, its type and its value marshalled as XML
 * (null when the property was null). The client unmarshals the value with the type and hands it to
 * the exception's setter.
 */
@XmlType(name = "attribute", namespace = "http://rt.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class DfsAttributeHolder {
	private String name;
	/**
	 * The type travels as its class name; a name the receiving side cannot load reads as null and
	 * the attribute is skipped there.
	 */
	private String type;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Class getType() {
		if (type == null) {
			return null;
		}
		try {
			return Class.forName(type, false, Thread.currentThread().getContextClassLoader());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public void setType(Class type) {
		this.type = type == null ? null : type.getName();
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
