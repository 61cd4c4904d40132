/*
 * Holds one filter name and its list of accepted values as a JAXB-bound type. The name is written
 * as an XML attribute and each value as a FilterValues element. The list starts empty, and
 * addFilterValue grows it only while a name is set, so values added that way are non-empty and
 * unique.
 */
package com.emc.documentum.fs.datamodel.transformation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

// one transform profile has only one filterName with one or more filterValues

@XmlType(name = "ProfileFilter", namespace = "http://transformation.datamodel.fs.documentum.emc.com")
@XmlAccessorType(XmlAccessType.FIELD)	
public class ProfileFilter {
	@XmlAttribute
	protected String filterName;
	@XmlElement(name = "FilterValues")
	protected List<String> filterValues;

	public ProfileFilter() {
		// Delegates with two nulls, which gives no name and an empty, non-null value list.
		this(null, null);
	}
	
	public ProfileFilter(String pName, String pFilterValue) {
		filterName = pName;
		filterValues = new ArrayList<String>();
		// A null first value is skipped, but an empty first value is kept, because this
		// constructor does not apply the checks in addFilterValue.
		if(pFilterValue != null)
			filterValues.add(pFilterValue);
	}

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String pFilterName) {
		filterName = pFilterName;
	}
	
	public List<String> getFilterValues() {
		return filterValues;
	}
	
	public void setFilterValues(List<String> pFilterValues) {
		filterValues = pFilterValues;
	}
	
	// add one filterValue
	public void addFilterValue(String pFilterValue) {
		// Without a filter name the value is dropped silently. For example, new ProfileFilter()
		// followed by addFilterValue("x") leaves the list empty.
		if(filterName != null && pFilterValue != null) {
			if(pFilterValue.length() > 0 && !filterValues.contains(pFilterValue)) {
				filterValues.add(pFilterValue);
			}
		}
	}

}
