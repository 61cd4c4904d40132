package com.emc.documentum.fs.datamodel.core.properties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One change to a repeating attribute: the action and the index it applies at (0 for APPEND). The
 * n-th action of an ArrayProperty goes with its n-th value.
 */
@XmlType(name = "ValueAction", namespace = "http://properties.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ValueAction {
	@XmlAttribute
	private ValueActionType type;

	@XmlAttribute
	private int index;

	public ValueAction() {
	}

	public ValueAction(ValueActionType type, int index) {
		this.type = type;
		this.index = index;
	}

	public ValueActionType getType() {
		return type;
	}

	public void setType(ValueActionType type) {
		this.type = type;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ValueAction that = (ValueAction) o;
		return index == that.index && type == that.type;
	}

	@Override
	public int hashCode() {
		return 31 * (type != null ? type.hashCode() : 0) + index;
	}

	@Override
	public String toString() {
		return type + "@" + index;
	}
}
