/*
 * Range facet constraints are split on "/" into a two-sided boundary array, and helpers check
 * which sides are non-blank. The array from getRangeValues feeds the other methods.
 */
package com.emc.documentum.rest.search.utils;

import com.emc.documentum.rest.search.facet.FacetConstraintTokenizer;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class RangeUtils {
	public static String[] getRangeValues(String constraint) {
		FacetConstraintTokenizer tokenizer = new FacetConstraintTokenizer(
				constraint, "/", "/");
		// Empty tokens are kept so that a missing side can appear as a blank entry, which the
		// predicates below read as an absent bound.
		tokenizer.setIgnoreEmptyTokens(false);
		return tokenizer.getTokenArray();
	}

	public static boolean hasBothBoundaries(String[] rangeValues) {
		// An array with fewer than two entries never counts as having any boundary, in this or the
		// two single-bound checks.
		return rangeValues.length > 1
				&& StringUtils.isNotBlank(rangeValues[0])
				&& StringUtils.isNotBlank(rangeValues[1]);
	}

	public static String getBoundValue(String[] rangeValues) {
		// For ["", "10"] the upper bound "10" is returned, and for ["5", ""] the lower bound "5".
		// Both sides set, both blank, or fewer than two entries throws.
		if (hasOnlyUpperBound(rangeValues)) {
			return rangeValues[1];
		} else if (hasOnlyLowerBound(rangeValues)) {
			return rangeValues[0];
		} else {
			throw new IllegalArgumentException(
					"facet constraint is not supported: "
							+ Arrays.toString(rangeValues));
		}

	}

	public static boolean hasOnlyLowerBound(String[] rangeValues) {
		return (rangeValues.length > 1 && StringUtils
				.isNotBlank(rangeValues[0]) && StringUtils
				.isBlank(rangeValues[1]));
	}

	public static boolean hasOnlyUpperBound(String[] rangeValues) {
		return (rangeValues.length > 1 && StringUtils
				.isBlank(rangeValues[0]) && StringUtils
				.isNotBlank(rangeValues[1]));
	}
}
