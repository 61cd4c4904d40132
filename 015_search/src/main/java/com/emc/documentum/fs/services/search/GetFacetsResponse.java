package com.emc.documentum.fs.services.search;

import com.emc.documentum.fs.datamodel.core.query.QueryFacet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getFacetsResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFacetsResponse", propOrder = { "_return" })
public class GetFacetsResponse {
	// The field cannot be named return, a reserved word, so this annotation keeps the element name
	// return.
	@XmlElement(name = "return")
	protected QueryFacet _return;

	/**
	 * Gets the value of the return property.
	 *
	 * @return possible object is {@link QueryFacet }
	 *
	 */
	public QueryFacet getReturn() {
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 *
	 * @param value
	 *            allowed object is {@link QueryFacet }
	 *
	 */
	public void setReturn(QueryFacet value) {
		this._return = value;
	}

}
