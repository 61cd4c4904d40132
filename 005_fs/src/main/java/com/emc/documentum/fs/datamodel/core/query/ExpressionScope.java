package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Associates an {@link ExpressionSet} with a repository name.
 */
@XmlType(name = "ExpressionScope", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ExpressionScope {

	/**
	 * Gets the repository
	 * 
	 * @return the repository name.
	 */
	public String getRepositoryName() {
		return repositoryName;
	}

	/**
	 * Gets inner expressions, which is an {@link ExpressionSet}.
	 * <p>
	 * Allows inner expression to contain multiple expressions.
	 * </p>
	 * 
	 * @see ExpressionSet
	 * 
	 * @return the expressionSet
	 */
	public ExpressionSet getExpressionSet() {
		return expressionSet;
	}

	/**
	 * Sets repository name
	 * @param repositoryName the repository name.
	 */
	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	/**
	 * Sets inner expressions, which is an {@link ExpressionSet}.
	 * <p>
	 * Allows inner expression to contain multiple expressions.
	 * </p>
	 * 
	 * @param expressionSet
	 *            the expressionSet
	 */
	public void setExpressionSet(ExpressionSet expressionSet) {
		this.expressionSet = expressionSet;
	}

	@Override
	public String toString() {
		// Capacity 500 is only an initial size; the builder grows if the text is longer.
		StringBuilder builder = new StringBuilder(500);
		builder.append(getClass().getSimpleName());
		builder.append(" repo=")
				.append(getRepositoryName());
		// The "partition" label prints the expression set's own toString, or "null" when unset.
		builder.append(" partition=  ").append(getExpressionSet());
		return builder.toString();
	}

	@Override
	public boolean equals(Object obj) {
		// Uses instanceof, so a subclass can equal this class. Both fields are compared
		// null-safely, so two scopes with null fields are equal.
		if (obj != null && obj instanceof ExpressionScope) {
			ExpressionScope val = (ExpressionScope) obj;
			return new EqualsBuilder()
					.append(repositoryName, val.repositoryName)
					.append(expressionSet, val.expressionSet).isEquals();
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals, so equal scopes hash alike.
		return new HashCodeBuilder(17, 31).append(repositoryName)
				.append(expressionSet).toHashCode();
	}

	/**
	 * The expression set is marshalled as a child element and the repository name as an XML
	 * attribute.
	 */
	@XmlElement
	private ExpressionSet expressionSet;
	@XmlAttribute
	private String repositoryName;
}
