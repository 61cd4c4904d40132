package com.emc.documentum.fs.services.search;

import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for stopSearch complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="stopSearch">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}query"/>
 *         &lt;element ref="{}execution"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stopSearch", propOrder = { "query", "execution" })
public class StopSearch {
	
	// JAXB binds these fields directly because access is FIELD; the accessors play no part in
	// binding. Their order must follow propOrder (query, then execution) and the parameter order
	// of SearchServicePort.stopSearch.
	protected Query query;
	protected QueryExecution execution;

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
	 * @param value allowed object is {@link Query }
	 * 
	 */
	public void setQuery(Query value) {
		// Stores the reference as given; null leaves the element out.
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
	 * @param value allowed object is {@link QueryExecution }
	 * 
	 */
	public void setExecution(QueryExecution value) {
		this.execution = value;
	}

}
