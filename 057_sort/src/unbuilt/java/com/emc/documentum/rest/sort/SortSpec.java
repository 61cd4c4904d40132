/*
 * Turns a sort expression such as "name desc, age" into an ordered list of SortOrder values. The
 * constructor trims the input and parses it once, and get() then returns that list. Parsing first
 * checks the whole string against one case-insensitive pattern, then splits it on commas and
 * splits each item on spaces. A null or blank input gives an empty list rather than an error.
 */
package com.emc.documentum.rest.sort;

import com.emc.documentum.rest.config.MessageBundle;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SortSpec {

	/**
	 * A null input parses to an empty list, so this instance sorts by nothing and its toString
	 * returns null.
	 */
	public static final SortSpec DEFAULT = new SortSpec(null);

	private static final String ATTRIBUTE_NAME_PATTERN = "[a-z](\\w)*";

	private static final String SINGLE_SORT_BY_PATTERN = ATTRIBUTE_NAME_PATTERN
			+ "(( )+(asc|desc)?)?";

	/**
	 * The whole expression is a list of items separated by commas, with optional spaces around
	 * them; each item is a name starting with a letter, optionally followed by spaces and asc or
	 * desc.
	 */
	private static final String SORT_SPEC_PATTERN = String.format(
			"%s( )*(,( )*%s)*", SINGLE_SORT_BY_PATTERN, SINGLE_SORT_BY_PATTERN);

	private static final Pattern PATTERN = Pattern.compile(SORT_SPEC_PATTERN,
			Pattern.CASE_INSENSITIVE);

	private static final String SORT_SEPARATOR = " ";

	private static final String VALUE_SEPARATOR = ",";

	private static final Splitter SORT_SPEC_SPLITTER = Splitter
			.on(VALUE_SEPARATOR).omitEmptyStrings().trimResults();

	private static final Splitter SORT_ORDER_SPLITTER = Splitter
			.on(SORT_SEPARATOR).omitEmptyStrings().trimResults();

	private String sortBy = null;

	private List<SortOrder> sortOrders = null;

	public SortSpec() {
		super();
		this.sortBy = null;
		// This list is immutable, unlike the ArrayList that parse returns.
		this.sortOrders = Collections.emptyList();
	}

	public SortSpec(String sortBy) {
		super();
		this.sortBy = sortBy;
		if (this.sortBy != null)
			this.sortBy = this.sortBy.trim();
		sortOrders = parse(this.sortBy);
	}

	public List<SortOrder> get() {
		return sortOrders;
	}

	@Override
	public String toString() {
		return sortBy;
	}

	private List<SortOrder> parse(String sortBy) {
		List<SortOrder> sorts = new ArrayList<>();
		if (!Strings.isNullOrEmpty(sortBy)) {
			Matcher matcher = PATTERN.matcher(sortBy);
			// matches() requires the entire string to fit the pattern, so a third word in an item
			// is rejected here, before splitting, and each item later yields one or two tokens.
			if (!matcher.matches()) {
				throw new IllegalArgumentException(MessageBundle.INSTANCE.get(
						"E_ILLEGAL_SORT_BY_EXPRESSION", new Object[]{sortBy}));
			}
			Iterable<String> sortOrders = SORT_SPEC_SPLITTER.split(sortBy);
			for (String sortOrder : sortOrders) {
				List<String> splittedSortOrder = splitSortOrder(sortOrder);
				// For example, "name desc" splits to [name, desc] and gives a descending order,
				// while "age" gives [age] and defaults to ascending.
				SortOrder def = hasBothColumnAndOrder(splittedSortOrder) ? fromFullSortSpec(splittedSortOrder)
						: fromColumnOnly(splittedSortOrder);
				sorts.add(def);
			}
		}
		return sorts;
	}

	private SortOrder fromFullSortSpec(List<String> splittedSortOrder) {
		SortOrder def = new SortOrder(splittedSortOrder.get(0),
				isAscending(splittedSortOrder.get(1)));
		return def;
	}

	private SortOrder fromColumnOnly(List<String> splittedSortOrder) {
		return new SortOrder(splittedSortOrder.get(0));
	}

	private boolean hasBothColumnAndOrder(List<String> splitSortOrder) {
		return splitSortOrder.size() == 2;
	}

	private List<String> splitSortOrder(String sortOrder) {
		Iterable<String> columnAndOrder = SORT_ORDER_SPLITTER.split(sortOrder);
		List<String> splitSortOrder = new ArrayList<String>(2);
		for (String columOrOrder : columnAndOrder) {
			splitSortOrder.add(columOrOrder);
		}
		return splitSortOrder;
	}

	private boolean isAscending(String order) {
		// Only "asc", in any letter case, counts as ascending; because the pattern has already
		// been checked, the only other value that can reach here is desc.
		return order != null && order.equalsIgnoreCase("asc");
	}

}
