/*
 * Defaults for string-like attributes: group by "string", sort by frequency, and at most
 * MAX_VALUES (8) values. The base class applies these only where the Facet leaves them unset.
 */
package com.emc.documentum.rest.search.facet.definition;

import com.emc.documentum.rest.model.FacetSort;

public class StringFacetDefinition extends CommonFacetDefinition {

	public static final String STRING = "string";

	@Override
	public Integer getMax() {
		return MAX_VALUES;
	}

	@Override
	public FacetSort getSort() {
		return FacetSort.FREQUENCY;
	}

	@Override
	public String getGroupBy() {
		return STRING;
	}
}
