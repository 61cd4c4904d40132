package com.emc.documentum.fs.datamodel.core.query;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Encapsulates an <strong>expression set</strong>, which is a list of
 * expressions joined together with a Boolean operator.
 */
@XmlType(name = "ExpressionSet", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ExpressionSet extends Expression {

	/**
	 * Constructor for ExpressionSet objects that uses the AND logical operator
	 * as a default.
	 */
	public ExpressionSet() {
	}

	/**
	 * Output shape: super text, the operator in brackets, then the child expressions in brackets,
	 * each followed by ",\n ".
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(300);
		buf.append(super.toString());
		buf.append(" [").append(operator);
		buf.append("]");
		List<Expression> list = getExpressions();
		// getExpressions never returns null, so the size check alone decides whether the bracketed
		// list is printed.
		if (list != null && list.size() > 0) {
			buf.append("\n[");
			for (Expression expression : list) {
				buf.append(expression.toString());
				buf.append(",\n ");
			}
			// Replaces the last separator ",\n " (3 characters) with "]". For children a and b,
			// "[a,\n b,\n " becomes "[a,\n b]". This only runs with at least one child, so the
			// start index never goes below the opening "[".
			buf.replace(buf.length() - 3, buf.length(), "]");
		}
		return buf.toString();
	}

	/**
	 * Constructor for an ExpressionSet that specifies a Boolean operator that
	 * joins the expressions set in this object.
	 * 
	 * @param operator
	 *            the Boolean operator to use for joining expressions set in
	 *            this object
	 */
	public ExpressionSet(ExpressionSetOperator operator) {
		// this() runs the field initializers first, so the operator is AND until it is overwritten
		// here. A null argument is stored as null.
		this();
		this.operator = operator;
	}

	@Override
	public boolean equals(Object obj) {
		// The superclass check runs first. The operator and child lists are then compared, and
		// list equality depends on order. A null list and an empty list compare equal through the
		// getter.
		if (super.equals(obj) && obj instanceof ExpressionSet) {
			ExpressionSet exprSet = (ExpressionSet) obj;
			return new EqualsBuilder().append(operator, exprSet.operator)
					.append(getExpressions(), exprSet.getExpressions())
					.isEquals();
		}
		return false;
	}

	@Override
	public int hashCode() {
		// The superclass state is not included, only the operator and the child list.
		return new HashCodeBuilder(17, 31).append(operator)
				.append(getExpressions()).toHashCode();
	}

	/**
	 * Gets the Boolean operator that joins other expressions in this object.
	 * 
	 * @return the Boolean operator that joins other expressions in this object
	 */
	public ExpressionSetOperator getOperator() {
		return operator;
	}

	/**
	 * Sets the Boolean operator that joins other expressions in this object.
	 * 
	 * @param operator
	 *            the Boolean operator that joins other expressions in this
	 *            object
	 */
	public void setOperator(ExpressionSetOperator operator) {
		this.operator = operator;
	}

	/**
	 * Gets the list of Expression objects represented in this ExpressionSet.
	 * 
	 * @return the list of Expression objects represented in this ExpressionSet
	 */
	public List<Expression> getExpressions() {
		// Creates and stores an empty list on first call, so addExpression never needs a null
		// check.
		if (expressions == null) {
			expressions = new ArrayList<Expression>();
		}
		return expressions;
	}

	/**
	 * Sets the list of Expression objects represented in this ExpressionSet.
	 * 
	 * @param expressions
	 *            the list of Expression objects represented in this
	 *            ExpressionSet
	 */
	public void setExpressions(List<Expression> expressions) {
		this.expressions = expressions;
	}

	/**
	 * Adds an Expression to the ExpressionSet.
	 * 
	 * @param expression
	 *            the Expression to add to this ExpressionSet
	 */
	public void addExpression(Expression expression) {
		getExpressions().add(expression);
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
	 * The default gives the no-arg constructor an AND operator.
	 */
	@XmlAttribute
	private ExpressionSetOperator operator = ExpressionSetOperator.AND;
	@XmlElement
	private List<Expression> expressions;

}
