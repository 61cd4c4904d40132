/*
 * Represents a query filter as a small expression tree. A simple node holds a filter name, an
 * operator and one or many values. A composite node joins two child filters with an operator.
 * queryFilterType decides how the two untyped operand fields are read, and each getter returns
 * null for the node kind it does not apply to.
 */
package com.emc.documentum.fs.datamodel.transformation;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProfileQueryFilter", namespace = "http://transformation.datamodel.fs.documentum.emc.com")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProfileQueryFilter {
	public static final int PQF_TYPE_SIMPLE = 1;
	public static final int PQF_TYPE_COMPOSITE = 2;
	@XmlAttribute
	protected int queryFilterType;
	@XmlAttribute
	protected String operator;
	@XmlElement(name = "FirstOperand")
	protected Object firstOperand;
	@XmlElement(name = "SecondOperand")
	protected Object secondOperand;

	public ProfileQueryFilter(String pFilterName, String pOperator, String pFilterValue) {
		queryFilterType = this.PQF_TYPE_SIMPLE;
		operator = pOperator;
		firstOperand = pFilterName;
		secondOperand = pFilterValue;
	}

	public ProfileQueryFilter(ProfileQueryFilter pFirstFilter, String pOperator, ProfileQueryFilter pSecondFilter) {
		queryFilterType = this.PQF_TYPE_COMPOSITE;
		operator = pOperator;
		firstOperand = pFirstFilter;
		secondOperand = pSecondFilter;
	}

	/**
	 * Leaves queryFilterType at 0, which matches neither constant. So the name, value and
	 * child-filter getters all return null, and addQueryFilterValue does nothing.
	 */
	public ProfileQueryFilter() {
	}
	
	public int getQueryFilterType() {
		return queryFilterType;
	}
	
	public String getQueryOperator() {
		return operator;
	}
	
	public String getQueryFilterName() {
		return (queryFilterType == this.PQF_TYPE_SIMPLE) ? (String)firstOperand : null;
	}
	
	public Object getQueryFilterValue() {
		Object filterValue = null;
		if(queryFilterType == PQF_TYPE_SIMPLE) {
			// A multi-value operand is returned as a String[] copy of the list, and a single value
			// as the stored object itself.
			if(secondOperand instanceof ArrayList<?>) {
				filterValue = (((ArrayList<?>)secondOperand).toArray(new String[((ArrayList<?>)secondOperand).size()]));
			}
			else
				filterValue = secondOperand;
		}
		return filterValue;
	}
	
	// add one filterValue
	public void addQueryFilterValue(String pFilterValue) {
		// The second operand grows from null to one value to a list. For example, adding "a"
		// stores "a", adding "b" then makes [a, b], and adding "a" again changes nothing. Calls on
		// a composite filter are ignored.
		if(queryFilterType == PQF_TYPE_SIMPLE) {
			if(secondOperand instanceof ArrayList<?>) {
				if(!((ArrayList<String>)secondOperand).contains(pFilterValue)) {
					((ArrayList<String>)secondOperand).add(pFilterValue);
				}
			}
			else if(secondOperand == null) {
				secondOperand = pFilterValue;
			}
			else if(!secondOperand.equals(pFilterValue)) {
				ArrayList<Object> newValue = new ArrayList<Object>();
				newValue.add(secondOperand);
				newValue.add(pFilterValue);
				secondOperand = newValue;
			}
		}
	}
	
	public ProfileQueryFilter getFirstFilter() {
		return (queryFilterType == this.PQF_TYPE_COMPOSITE) ? (ProfileQueryFilter)firstOperand : null;
	}

	public ProfileQueryFilter getSecondFilter() {
		return (queryFilterType == this.PQF_TYPE_COMPOSITE) ? (ProfileQueryFilter)secondOperand : null;
	}

}
