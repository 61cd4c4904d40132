package com.emc.documentum.fs.services.search;

import com.emc.documentum.fs.datamodel.core.OperationOptions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getRepositoryList complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRepositoryList", propOrder = { "options" })
public class GetRepositoryList {
	// JAXB fills this field directly, bypassing the setter, and leaves it null when the options
	// element is absent.
	protected OperationOptions options;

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
