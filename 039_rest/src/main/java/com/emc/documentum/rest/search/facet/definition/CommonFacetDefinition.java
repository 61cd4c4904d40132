/*
 * Base defaults handler that fills in only the Facet fields that are still unset. Values come from
 * the subclass getters and from the label given by the factory. Anything the caller already set is
 * kept.
 */
package com.emc.documentum.rest.search.facet.definition;

import com.emc.documentum.rest.model.Facet;
import com.emc.documentum.rest.search.utils.FacetValueHandlerUtils;

public abstract class CommonFacetDefinition implements IFacetDefinitionHandler {

	public static final String SKIP_EMPTY_VALUES = "skipEmptyValues";

	private String label;

	@Override
	public void loadDefaultDefinition(final Facet facet) {
		if (null == facet.getId()) {
			// The default id is the facet attribute with a prefix added, built by
			// FacetValueHandlerUtils.
			facet.setId(FacetValueHandlerUtils.createPrefixedFacetId(FacetValueHandlerUtils.getFacetAttribute(facet)));
		}
		if (null == facet.getLabel()) {
			facet.setLabel(getLabel());
		}
		if (null == facet.getGroupby()) {
			facet.setGroupby(getGroupBy());
		}
		if (null == facet.getSort()) {
			facet.setSort(getSort());
		}
		if (null == facet.getMaxValues()) {
			facet.setMaxValues(getMax());
		}
		// skipEmptyValues=true is added only when the properties map is empty. If the caller
		// supplied any property at all, it is not added.
		if (facet.getProperties().isEmpty()) {
			facet.getProperties().put(SKIP_EMPTY_VALUES, Boolean.toString(true));
		}
	}

	@Override
	public void setLabel(final String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
