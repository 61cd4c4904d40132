package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Used within queries that use the Full Text Search engine.
 * <p>
 * No checking is done here to ensure the proper format of the full text
 * search value.
 */
@XmlType(name = "FullTextExpression", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class FullTextExpression extends Expression {

	/**
	 * Creates a new uninitialized FullTextExpression
	 */
	public FullTextExpression() {
		super();
	}

	/**
	 * Creates a new FullTextExpression with the specified value.
	 * 
	 * @param value
	 *            the value of this expression
	 */
	public FullTextExpression(String value) {
		super();
		// The value is stored without any format check.
		this.value = value;
	}

	/**
	 * Sets the contents of the full text search expression.
	 * 
	 * @param value
	 *            the contents of the full text search expression
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Retrieves the <code>value</code> of this expression
	 * 
	 * @return the <code>value</code>
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Visitor pattern support.
	 * @param exprVisitor the visitor to accept
	 */
	@Override
	public void accept(ISearchExpressionVisitor exprVisitor) {
		exprVisitor.visit(this);
	}

	@Override
	public String toString() {
		// Prints only the class label and the value, not the superclass text.
		return new StringBuilder("FullTextExpression [").append(value)
				.append("]").toString();
	}

	@Override
	public boolean equals(Object obj) {
		// The superclass check runs first, then the value is compared null-safely.
		if (super.equals(obj) && obj instanceof FullTextExpression) {
			FullTextExpression expr = (FullTextExpression) obj;
			return new EqualsBuilder().append(value, expr.value).isEquals();
		}
		return false;
	}

	@Override
	public int hashCode() {

		// Hashes only the value, which is the field equals adds to the superclass check.
		return new HashCodeBuilder(17, 31).append(value).toHashCode();
	}

	@XmlAttribute
	private String value;

}
