package com.emc.documentum.fs.datamodel.core.query;

import com.emc.documentum.fs.datamodel.core.schema.DataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Encapsulates a <strong>property expression</strong>, which applies a
 * {@link Condition} to a property with an {@link ExpressionValue} (such as a
 * {@link SimpleValue}) to be queried for.
 */
@XmlType(name = "PropertyExpression", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class PropertyExpression extends Expression {

	/**
	 * The default condition is <code>CONTAINS</code>.
	 */
	public PropertyExpression() {
		// Delegates down the constructor chain: empty property name, CONTAINS, and an empty-string
		// SimpleValue.
		this("", Condition.CONTAINS);
	}

	/**
	 * @param property
	 *            the field name on which the expression is queried.
	 * @param condition
	 *            the condition to be used for this expression.
	 */
	public PropertyExpression(String property, Condition condition) {
		// The missing value becomes an empty string, which the next constructor wraps in a
		// SimpleValue.
		this(property, condition, "");
	}

	/**
	 * @param property
	 *            the field name on which the expression is queried.
	 * @param condition
	 *            the condition to be used for this expression.
	 * @param value
	 *            the string value of this expression.
	 */

	public PropertyExpression(String property, Condition condition, String value) {
		// The string is always wrapped in a new SimpleValue, so this path never leaves the value
		// field null.
		this(property, condition, new SimpleValue(value));
	}

	/**
	 * @param property
	 *            the field name on which the expression is queried.
	 * @param condition
	 *            the condition to be used for this expression.
	 * @param value
	 *            the value of this expression.
	 */
	public PropertyExpression(String property, Condition condition,
			ExpressionValue value) {
		// Every constructor ends here. dataType and isRepeated start null, and case sensitivity
		// starts true.
		super();
		this.property = property;
		this.condition = condition;
		this.value = value;
		this.dataType = null;
		this.isCaseSensitive = DEFAULT_CASE_SENSITIVITY;
		// isRepeated is a String, and null here leaves it unset rather than false.
		this.isRepeated = null;

	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(300);
		// Uses the fully qualified class name, unlike the simple-name and literal labels in
		// sibling classes.
		buf.append(getClass().getName());
		buf.append(" [").append(property);
		buf.append(" ").append(condition);
		buf.append(" ").append(value);
		buf.append("] [type=").append(dataType);
		buf.append("] [repeated=").append(isRepeated);
		buf.append("] [caseSensistive=").append(isCaseSensitive);
		buf.append("]");
		return buf.toString();
	}

	/**
	 * Returns the property (field or attribute) on which this expression
	 * filters.
	 * 
	 * @return the property (field or attribute) on which this expression
	 *         filters
	 */
	public String getProperty() {
		return property;
	}

	/**
	 * Sets the property (field or attribute) on which this expression filters.
	 * 
	 * @param property
	 *            the property (field or attribute) on which this expression
	 *            filters
	 */
	public void setProperty(String property) {
		this.property = property;
	}

	/**
	 * Returns the condition applied to this expression; this condition forms
	 * the basis for the filter behavior.
	 * 
	 * @return the condition applied to this expression
	 */
	public Condition getCondition() {
		return condition;
	}

	/**
	 * Sets the condition applied to this expression; this condition forms the
	 * basis for the filter behavior.
	 * 
	 * @param condition
	 *            the condition applied to this expression
	 */
	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	/**
	 * Retrieves the value that this filter uses in combination with the field
	 * and condition to do its filtering.
	 * 
	 * @return the value that this filter uses in combination with the field and
	 *         condition
	 */
	public ExpressionValue getValue() {
		return value;
	}

	/**
	 * Sets the value that this filter uses in combination with the field and
	 * condition to do its filtering.
	 * 
	 * @param value
	 *            the value that this filter uses in combination with the field
	 *            and condition
	 */
	public void setValue(ExpressionValue value) {
		this.value = value;
	}

	/**
	 * Visitor pattern support.
	 * @param exprVisitor the visitor to accept
	 */
	@Override
	public void accept(ISearchExpressionVisitor exprVisitor) {
		exprVisitor.visit(this);

	}

	/**
	 * Retrieves the information as to whether or not the underlying field this
	 * expression operates on is a repeating value.
	 * 
	 * @return if the underlying field is a repeating value.
	 */
	public String getRepeated() {
		// Returns the string as stored, with no parsing; null when never set.
		return isRepeated;
	}

	/**
	 * Sets the information as to whether or not the underlying field this
	 * expression operates on is a repeating value.
	 * 
	 * @param repeated
	 *            the information as to whether or not the underlying field this
	 *            expression operates on is a repeating value.
	 */
	public void setRepeated(String repeated) {
		this.isRepeated = repeated;
	}

	/**
	 * Returns <strong>true</strong> if the information in the underlying field
	 * of the query is case-sensitive or <strong>false</strong> if the
	 * underlying field is case-insensitive. The default value is
	 * <strong>true</strong>.
	 * 
	 * @return the isCaseSensitive.
	 */
	public boolean isCaseSensitive() {
		return isCaseSensitive;
	}

	/**
	 * Sets a flag which indicates that the expression value is case-sensitive.
	 * 
	 * @param caseSensitive
	 *            determines weather the underlying field of the query is
	 *            "case-sensitive".
	 *            <ul>
	 *            <li>set the flag's value to <strong>true</strong> if the field
	 *            is case-sensitive</li>
	 *            <li>set the flag's value to <strong>false</strong> if the
	 *            field is case-insensitive</li>
	 *            </ul>
	 */
	public void setCaseSensitive(boolean caseSensitive) {
		isCaseSensitive = caseSensitive;
	}

	/**
	 * @return the type of the repository attribute on which expressions of this
	 *         type is evaluated.
	 */
	public DataType getDataType() {
		return dataType;
	}

	/**
	 * Sets the type of the repository attribute on which expressions of this
	 * type is evaluated.
	 * 
	 * @param dataType
	 *            type of the repository attribute
	 * @see DataType
	 */
	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	@Override
	public boolean equals(Object obj) {
		// The superclass check runs first, then all six fields are compared, including the data
		// type and both flags.
		if (super.equals(obj) && obj instanceof PropertyExpression) {
			PropertyExpression expr = (PropertyExpression) obj;

			return new EqualsBuilder()
					.append(this.dataType, expr.dataType)
					.append(this.property, expr.property)
					.append(this.condition, expr.condition)
					.append(this.value, expr.value)
					.append(this.isCaseSensitive, expr.isCaseSensitive)
					.append(this.isRepeated, expr.isRepeated).isEquals();
		}
		return false;
	}

	@Override
	public int hashCode() {

		// Hashes only property and value, a subset of the fields equals compares, so equal
		// expressions still hash alike.
		return new HashCodeBuilder(17, 31).append(property).append(value)
				.toHashCode();
	}

	/**
	 * Applied by the main constructor; setCaseSensitive can change it.
	 */
	private static final boolean DEFAULT_CASE_SENSITIVITY = true;
	@XmlAttribute
	private String property;
	@XmlAttribute
	private Condition condition;
	@XmlElement
	private ExpressionValue value;
	@XmlAttribute
	private DataType dataType; // type of the repository attribute on which
								// expressions of this type is evaluated
	@XmlAttribute
	private String isRepeated;
	@XmlAttribute
	private boolean isCaseSensitive;
}
