package com.emc.documentum.fs.services.search;

import com.emc.documentum.fs.datamodel.core.DataPackage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getResultsPropertiesResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getResultsPropertiesResponse", propOrder = { "_return" })
public class GetResultsPropertiesResponse {
	// The field cannot be named return, a reserved word, so this annotation keeps the XML element
	// name as return.
	@XmlElement(name = "return")
	protected DataPackage _return;

	/**
	 * Gets the value of the return property.
	 *
	 * @return possible object is {@link DataPackage }
	 *
	 */
	public DataPackage getReturn() {
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 *
	 * @param value
	 *            allowed object is {@link DataPackage }
	 *
	 */
	public void setReturn(DataPackage value) {
		this._return = value;
	}

}
