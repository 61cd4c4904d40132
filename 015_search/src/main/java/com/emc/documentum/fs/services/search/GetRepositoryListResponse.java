package com.emc.documentum.fs.services.search;

import com.emc.documentum.fs.datamodel.core.query.Repository;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getRepositoryListResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRepositoryListResponse", propOrder = { "_return" })
public class GetRepositoryListResponse {
	// Each list item is written as its own return element, in list order.
	@XmlElement(name = "return")
	protected List<Repository> _return;

	/**
	 * Gets the value of the return property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the return property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getReturn().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Repository }
	 *
	 *
	 */
	public List<Repository> getReturn() {
		// Created on first access, so callers never get null even when no return elements were
		// read; the stored list is returned, so changes persist.
		if (_return == null) {
			_return = new ArrayList<Repository>();
		}
		return this._return;
	}

}
