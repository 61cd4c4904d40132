/*
 * Contract for per-data-type facet defaults. The factory sets the label first, and
 * loadDefaultDefinition then fills unset Facet fields from the other getters.
 */
package com.emc.documentum.rest.search.facet.definition;

import com.emc.documentum.rest.model.Facet;
import com.emc.documentum.rest.model.FacetSort;

public interface IFacetDefinitionHandler {
	@SuppressWarnings("MagicNumber")
	int MAX_VALUES = 8;

	void loadDefaultDefinition(Facet facet);

	void setLabel(String label);

	String getGroupBy();

	Integer getMax();

	FacetSort getSort();

}
