package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Encapsulates a sorting order. A sort order is derived from the field name and
 * the sort direction.
 */
@XmlType(name = "OrderByClause", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class OrderByClause {

	/**
	 * Returns the name of the field to sort on.
	 * 
	 * @return the name of the field to sort on
	 */
	public String getAttribute() {
		return attribute;
	}

	/**
	 * Sets the name of the field to sort on.
	 * 
	 * @param attribute
	 *            the name of the field to sort on
	 */
	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	/**
	 * Returns <code>true</code> if the order by should be an ascending
	 * sort, otherwise returns <code>false</code> for a descending sort.
	 * 
	 * @return <code>true</code> if the order by field is supposed to be
	 *         ascending, otherwise return <code>false</code>.
	 */
	public boolean isAscending() {
		return isAscending;
	}

	/**
	 * Sets <code>true</code> if the order by is ascending, <code>false</code>
	 * otherwise
	 * 
	 * @param isAscending
	 *            a Boolean value that is <code>true</code> if the order by is
	 *            intended to be ascending, false otherwise.
	 */
	public void setAscending(boolean isAscending) {
		this.isAscending = isAscending;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(200);
		// super.toString() is Object's form, class name plus hash code, so the text differs
		// between equal clauses.
		builder.append(super.toString()).append(" [attribute=")
				.append(this.attribute).append("|isAscending=")
				.append(this.isAscending).append("\n]");
		return builder.toString();
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so no separate null check is needed. Subclass instances
		// can compare equal.
		if (obj instanceof OrderByClause) {
			OrderByClause orderByClause = (OrderByClause) obj;
			EqualsBuilder builder = new EqualsBuilder();
			builder.append(this.attribute, orderByClause.attribute);
			builder.append(this.isAscending, orderByClause.isAscending);
			return builder.isEquals();
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals.
		return new HashCodeBuilder(17, 31).append(this.attribute)
				.append(this.isAscending).toHashCode();
	}

	@XmlAttribute
	private String attribute;
	/**
	 * A clause built without calling setAscending sorts ascending.
	 */
	@XmlAttribute
	private boolean isAscending = true;
}
