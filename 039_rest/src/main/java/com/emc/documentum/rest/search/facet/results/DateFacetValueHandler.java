/*
 * Range handler for date groupings. A non-blank bound gets the fixed suffix ".000+0000"
 * (milliseconds and a zero offset) appended, and a blank bound becomes an empty string.
 */
package com.emc.documentum.rest.search.facet.results;

import com.documentum.fc.client.search.IDfFacetValue;

import org.apache.commons.lang.StringUtils;

public class DateFacetValueHandler extends AbstractRangeFacetValueHandler {

	@Override
	String getBound(IDfFacetValue dfFacetValue, String strBound) {
		String bound = (String) dfFacetValue.getProperties().get(strBound);
		if (StringUtils.isBlank(bound)) {
			return "";
		} else {
			return bound + ".000+0000";
		}
	}

}
