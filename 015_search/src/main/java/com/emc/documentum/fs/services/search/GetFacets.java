package com.emc.documentum.fs.services.search;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getFacets complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFacets", propOrder = { "query", "execution", "options" })
public class GetFacets {
	// Field access means JAXB reads and writes these fields directly, not through the accessors.
	// The names must match the propOrder entries, which fix the XML order query, execution,
	// options.
	protected Query query;
	protected QueryExecution execution;
	protected OperationOptions options;

	/**
	 * Gets the value of the query property.
	 *
	 * @return possible object is {@link Query }
	 *
	 */
	public Query getQuery() {
		return query;
	}

	/**
	 * Sets the value of the query property.
	 *
	 * @param value
	 *            allowed object is {@link Query }
	 *
	 */
	public void setQuery(Query value) {
		this.query = value;
	}

	/**
	 * Gets the value of the execution property.
	 *
	 * @return possible object is {@link QueryExecution }
	 *
	 */
	public QueryExecution getExecution() {
		return execution;
	}

	/**
	 * Sets the value of the execution property.
	 *
	 * @param value
	 *            allowed object is {@link QueryExecution }
	 *
	 */
	public void setExecution(QueryExecution value) {
		this.execution = value;
	}

	/**
	 * Gets the value of the options property.
	 *
	 * @return possible object is {@link OperationOptions }
	 *
	 */
	public OperationOptions getOptions() {
		return options;
	}

	/**
	 * Sets the value of the options property.
	 *
	 * @param value
	 *            allowed object is {@link OperationOptions }
	 *
	 */
	public void setOptions(OperationOptions value) {
		this.options = value;
	}

}
