/*
 * Immutable pair of an attribute name and a sort direction; SortSpec builds one for each
 * comma-separated item it parses.
 */
package com.emc.documentum.rest.sort;

public class SortOrder {

	private final boolean isAscending;

	private final String attribute;

	/**
	 * The direction defaults to ascending when only the attribute is given.
	 */
	public SortOrder(String attribute) {
		this(attribute, true);
	}

	public SortOrder(String attribute, boolean isAscending) {
		this.attribute = attribute;
		this.isAscending = isAscending;
	}

	public boolean isAscending() {
		return isAscending;
	}

	public String getAttribute() {
		return attribute;
	}

}
