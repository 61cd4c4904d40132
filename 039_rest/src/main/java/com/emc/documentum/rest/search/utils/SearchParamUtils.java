package com.emc.documentum.rest.search.utils;

import com.emc.documentum.rest.search.SearchParam;

import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * Do the value adaption needed by SearchParam
 * 
 * 
 */
public class SearchParamUtils {

	public static void adaptFacetConstraints(Map<String, String> params,
			SearchParam searchParam) {
		String facet = searchParam.getFacet();
		// The constraints are stored under "facet_" plus the facet name, so facet "r_modifier"
		// gives key "facet_r_modifier". This is skipped for an empty facet or null constraints.
		if (facet != null && !facet.isEmpty() && params != null
				&& searchParam.getFacetValueConstraints() != null) {
			params.put(FacetValueHandlerUtils.FACET_PREFIX.concat(facet),
					searchParam.getFacetValueConstraints());
		}

		String timezone = searchParam.getTimezone();
		// The timezone is added even when the facet part is skipped, and an empty timezone is
		// stored as well.
		if (timezone != null) {
			params.put("timezone", timezone);
		}
	}

	/**
	 * the same as StringUtils.delimitedListToStringArray(str, delimiter, null)
	 * except for the following corner cases:
	 * 
	 * 1. delimitedListToStringArray() return empty array "new String[] {}" if
	 * str is empty, but we want to return an array containing one empty string
	 * in this case. This is helpful to distinguish between null input and
	 * empty-string input.
	 * 
	 * 2. StringUtils.trimArrayElements() is invoked to trim location strings
	 * linked by "," (comma). e.g between "/location 1", " /location 2", " /location 3 ".
	 */
	public static String[] delimitedListToStringArray(String uriParameter) {
		String[] array;
		if (uriParameter == null) {
			// null -> no constraints
			array = null;
		} else if (uriParameter.isEmpty()) {
			// empty -> one empty string
			array = new String[] { "" };
		} else {
			// Empty items between commas are kept: "a,,b" gives "a", "" and "b". Trimming turns "
			// /location 2 " into "/location 2".
			array = StringUtils.delimitedListToStringArray(uriParameter, ",",
					null);
			array = StringUtils.trimArrayElements(array);
		}
		return array;
	}

	public static String[] facetToArray(String facet) {
		// A null facet stays null, so callers can tell that no facet was given.
		return facet == null ? null : new String[] { facet };
	}

}
