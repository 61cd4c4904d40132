package com.emc.documentum.fs.services.search;

import com.emc.documentum.fs.datamodel.core.query.QueryResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for executeResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executeResponse", propOrder = { "_return" })
public class ExecuteResponse {
	// The field cannot be named return, a reserved word, so this annotation keeps the XML element
	// name as return.
	@XmlElement(name = "return")
	protected QueryResult _return;

	/**
	 * Gets the value of the return property.
	 *
	 * @return possible object is {@link QueryResult }
	 *
	 */
	public QueryResult getReturn() {
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 *
	 * @param value
	 *            allowed object is {@link QueryResult }
	 *
	 */
	public void setReturn(QueryResult value) {
		this._return = value;
	}

}
