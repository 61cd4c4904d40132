/*
 * Turns SortOrder lists into DQL sort text, either plain for ORDER BY or table-qualified for
 * RETURN_RANGE. It also checks type names against a fixed pattern.
 */
package com.emc.documentum.rest.dfc.query;

import com.emc.documentum.rest.sort.SortOrder;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Query helper class
 *
 */
public class QueryHelper {

	/**
	 * A letter followed by any number of letters, digits or underscores.
	 */
	private static final String TYPE_NAME_PATTERN = "[a-zA-Z](\\w)*";

	private static class SortSpecFunction implements Function<SortOrder, String> {

		@Override
		public String apply(SortOrder sort) {
			// Yields, for example, "title ASC" or "r_modify_date DESC".
			return String.format("%s %s", sort.getAttribute(), sort.isAscending() ? "ASC" : "DESC");
		}

	}

	public static String orderClause(List<SortOrder> sorts) {
		String orderBy = "";

		// Null or empty sorts give an empty string, which DQLBuilder.order skips.
		if (sorts != null && !sorts.isEmpty()) {
			orderBy = Joiner.on(", ").join(Iterables.transform(sorts, new SortSpecFunction()));
		}

		return orderBy;
	}

	private static class ReturnRangeSortSpecFunction implements Function<SortOrder, String> {

		private final String table;

		public ReturnRangeSortSpecFunction(String table) {
			this.table = table;
		}

		@Override
		public String apply(SortOrder sort) {
			// With table dm_sysobject, a descending r_creation_date sort becomes
			// "dm_sysobject.r_creation_date DESC". An attribute that already contains a dot, or an
			// empty table, is left unqualified.
			return !Strings.isNullOrEmpty(table) && !sort.getAttribute().contains(".") ? String.format("%s.%s %s", table,
					sort.getAttribute(), sort.isAscending() ? "ASC" : "DESC") : String.format("%s %s", sort.getAttribute(),
					sort.isAscending() ? "ASC" : "DESC");
		}

	}

	public static String returnRangeSortingClause(String table, List<SortOrder> sorts) {
		String orderBy = "";

		if (sorts != null && !sorts.isEmpty()) {
			orderBy = Joiner.on(", ").join(Iterables.transform(sorts, new ReturnRangeSortSpecFunction(table)));
		}

		return orderBy;
	}

	/**
	 * Validates that each given type name matches the allowed type name pattern.
	 *
	 * @param types type names to check
	 */
	public static void validateTypeNameRules(String... types) {
		if (types == null || types.length == 0) {
			return;
		}

		Pattern pattern = Pattern.compile(TYPE_NAME_PATTERN);

		for (String type : types) {
			Matcher matcher = pattern.matcher(type);
			// matches() tests the whole name, so dm_document passes, while 1doc or "dm_document d"
			// throws IllegalArgumentException.
			if (!matcher.matches()) {
				throw new IllegalArgumentException("Illegal type name was specified: " + type);
			}
		}
	}
}
