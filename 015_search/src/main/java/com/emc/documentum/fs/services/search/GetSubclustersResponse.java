package com.emc.documentum.fs.services.search;

import com.emc.documentum.fs.datamodel.core.query.QueryCluster;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getSubclustersResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSubclustersResponse", propOrder = { "_return" })
public class GetSubclustersResponse {
	// The field cannot be named return, a reserved word, so this annotation keeps the XML element
	// name as return.
	@XmlElement(name = "return")
	protected QueryCluster _return;

	/**
	 * Gets the value of the return property.
	 *
	 * @return possible object is {@link QueryCluster }
	 *
	 */
	public QueryCluster getReturn() {
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 *
	 * @param value
	 *            allowed object is {@link QueryCluster }
	 *
	 */
	public void setReturn(QueryCluster value) {
		this._return = value;
	}

}
