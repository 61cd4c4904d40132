/*
 * Holds a filter mode, a flag, and two lists of property names written as repeated
 * IncludeProperties and ExcludeProperties elements. The list getters create empty lists on the
 * first call and return the live list, so callers fill them in place. Both lists may hold names at
 * once; this class does not tie them to the filter mode. clone copies both lists so each profile
 * can change its own, while the name strings are shared.
 */
package com.emc.documentum.fs.datamodel.core.profiles;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Which properties of an object to return: by filter mode, with the include or exclude list the
 * mode names.
 */
@XmlType(name = "PropertyProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class PropertyProfile extends Profile {
	@XmlAttribute
	private PropertyFilterMode filterMode;

	@XmlAttribute
	private boolean isProcessIncludedUnknown;

	@XmlElement(name = "IncludeProperties")
	private List<String> includeProperties;

	@XmlElement(name = "ExcludeProperties")
	private List<String> excludeProperties;

	public PropertyProfile() {
	}

	/**
	 * Both lists stay null until a getter is called, and isProcessIncludedUnknown stays false.
	 */
	public PropertyProfile(PropertyFilterMode filterMode) {
		this.filterMode = filterMode;
	}

	public PropertyFilterMode getFilterMode() {
		return filterMode;
	}

	public void setFilterMode(PropertyFilterMode filterMode) {
		this.filterMode = filterMode;
	}

	public boolean isProcessIncludedUnknown() {
		return isProcessIncludedUnknown;
	}

	public void setProcessIncludedUnknown(boolean processIncludedUnknown) {
		this.isProcessIncludedUnknown = processIncludedUnknown;
	}

	/**
	 * A null set through setIncludeProperties is replaced by a new empty list on the next call
	 * here.
	 */
	public List<String> getIncludeProperties() {
		if (includeProperties == null) {
			includeProperties = new ArrayList<String>();
		}
		return includeProperties;
	}

	public void setIncludeProperties(List<String> includeProperties) {
		this.includeProperties = includeProperties;
	}

	/**
	 * This works the same way as getIncludeProperties: the list is created once and then returned
	 * live.
	 */
	public List<String> getExcludeProperties() {
		if (excludeProperties == null) {
			excludeProperties = new ArrayList<String>();
		}
		return excludeProperties;
	}

	public void setExcludeProperties(List<String> excludeProperties) {
		this.excludeProperties = excludeProperties;
	}

	@Override
	public PropertyProfile clone() {
		// super.clone copies only the list references. The two new lists below keep edits on the
		// clone from reaching the original, and null lists stay null.
		PropertyProfile clone = (PropertyProfile) super.clone();
		if (includeProperties != null) {
			clone.includeProperties = new ArrayList<String>(includeProperties);
		}
		if (excludeProperties != null) {
			clone.excludeProperties = new ArrayList<String>(excludeProperties);
		}
		return clone;
	}
}
