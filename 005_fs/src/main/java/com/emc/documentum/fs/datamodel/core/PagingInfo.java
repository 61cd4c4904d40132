/*
 * Holds a page request, made of a start index and a page size, that JAXB maps to two attributes.
 * It checks neither value, so zero or negative numbers pass through as given.
 */
package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Which page of a result to return: the index of its first entry and the page size.
 */
@XmlType(name = "PagingInfo", namespace = "http://core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class PagingInfo {
	@XmlAttribute
	private int startIndex;

	@XmlAttribute
	private int pageSize;

	/**
	 * Both fields stay 0 here, and also when an attribute is absent on unmarshalling.
	 */
	public PagingInfo() {
	}

	public PagingInfo(int startIndex, int pageSize) {
		this.startIndex = startIndex;
		this.pageSize = pageSize;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
