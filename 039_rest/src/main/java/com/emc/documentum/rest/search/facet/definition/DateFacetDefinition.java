/*
 * Defaults for date attributes. They group by relativeDate, set no default max or sort, and always
 * set returnUTC to true.
 */
package com.emc.documentum.rest.search.facet.definition;

import com.emc.documentum.rest.model.Facet;
import com.emc.documentum.rest.model.FacetSort;

public class DateFacetDefinition extends CommonFacetDefinition {

	public static final String RELATIVE_DATE = "relativeDate";
	public static final String RETURN_UTC = "returnUTC";

	@Override
	public void loadDefaultDefinition(final Facet facet) {
		super.loadDefaultDefinition(facet);

		// This is written after the superclass check, so an empty map gets skipEmptyValues as
		// well. Any returnUTC value from the caller is replaced.
		facet.getProperties().put(RETURN_UTC, "true");
	}

	@Override
	public String getGroupBy() {
		return RELATIVE_DATE;
	}

	@Override
	public Integer getMax() {
		// Leaving max null makes FacetDefinitionAdapter send -1 to the definition.
		return null;
	}

	@Override
	public FacetSort getSort() {
		return null;
	}
}
