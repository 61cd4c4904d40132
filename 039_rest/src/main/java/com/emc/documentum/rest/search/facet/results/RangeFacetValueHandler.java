/*
 * Range handler for the "range" and "alpharange" groupings. A bound is returned as stored, and a
 * blank or missing one as an empty string.
 */
package com.emc.documentum.rest.search.facet.results;

import com.documentum.fc.client.search.IDfFacetValue;

import org.apache.commons.lang.StringUtils;

public class RangeFacetValueHandler extends AbstractRangeFacetValueHandler {

	@Override
	public String getBound(IDfFacetValue dfFacetValue, String strBound) {
		String bound = (String) dfFacetValue.getProperties().get(strBound);
		if (StringUtils.isBlank(bound)) {
			return "";
		} else {
			return bound;
		}
	}

}
