package com.emc.documentum.rest.sort;

import com.emc.documentum.rest.config.MessageBundle;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A specification of sort keys and orders. It can have multiple {@link SortOrder}s that are separate
 * by ','. A {@linkplain com.emc.documentum.rest.sort.SortOrder} consists of an attribute
 * name and its order - "asc" for ascending, and "desc" for descending.
 */
public class SortSpec {

  /**
   * Built from null, so it has an empty sort list and toString returns null.
   */
  public static final SortSpec DEFAULT = new SortSpec((String) null);
  private static final String ATTRIBUTE_NAME_PATTERN = "[a-z](\\w|\\.)*";
  /**
   * An attribute starts with a letter, followed by word characters or dots. If a direction is
   * given, it must come before no-case, so "name no-case desc" is rejected.
   */
  private static final String SINGLE_SORT_BY_PATTERN = ATTRIBUTE_NAME_PATTERN + "(( )+(asc|desc)?)?(( )+(no-case)?)?";
  private static final String SORT_SPEC_PATTERN = String
      .format("%s( )*(,( )*%s)*", SINGLE_SORT_BY_PATTERN, SINGLE_SORT_BY_PATTERN);
  /**
   * Matching ignores case, so "DESC" and uppercase attribute names pass; parseSortOrder compares
   * keywords with equalsIgnoreCase to agree.
   */
  private static final Pattern PATTERN = Pattern.compile(SORT_SPEC_PATTERN, Pattern.CASE_INSENSITIVE);
  private static final String SORT_SEPARATOR = " ";
  private static final String VALUE_SEPARATOR = ",";
  private static final String DESC = "desc";
  private static final String NO_CASE = "no-case";
  private static final Splitter SORT_SPEC_SPLITTER = Splitter.on(SortSpec.VALUE_SEPARATOR).omitEmptyStrings().trimResults();
  private static final Splitter SORT_ORDER_SPLITTER = Splitter.on(SortSpec.SORT_SEPARATOR).omitEmptyStrings()
      .trimResults();
  private String sortBy = null;
  private List<SortOrder> sortOrders = null;

  /**
   * Unlike the string constructor, this uses an immutable empty list.
   */
  public SortSpec() {
    sortBy = null;
    sortOrders = Collections.emptyList();
  }

  public SortSpec(String sortBy) {
    this.sortBy = sortBy;
    if (this.sortBy != null) {
      // Trimmed first because the pattern must start with a letter, so leading spaces would fail
      // to match.
      this.sortBy = this.sortBy.trim();
    }
    sortOrders = parse(this.sortBy);
  }

  public List<SortOrder> get() {
    return sortOrders;
  }

  @Override
  public String toString() {
    return sortBy;
  }

  /**
   * Returns a list of {@link SortOrder}s, one for each sort key. The list maintains the order of the sort keys
   * that a user provided in the sort-by expression.
   */
  private List<SortOrder> parse(String sortBy) {
    List<SortOrder> sorts = new ArrayList<SortOrder>();
    if (!Strings.isNullOrEmpty(sortBy)) {
      // First, check if the whole sort by expression is legal. Bail out
      // right away if it's not.
      Matcher matcher = PATTERN.matcher(sortBy);
      // The whole string must match, so an invalid expression makes the constructor throw.
      if (!matcher.matches()) {
        throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_ILLEGAL_SORT_BY_EXPRESSION", sortBy));
      }
      // For example, "name desc, id no-case" gives name descending, then id ascending and
      // case-insensitive.
      Iterable<String> orders = SORT_SPEC_SPLITTER.split(sortBy);
      for (String sortOrder : orders) {
        sorts.add(parseSortOrder(sortOrder));
      }
    }
    return sorts;
  }

  private SortOrder parseSortOrder(String sortOrder) {
    Iterator<String> segments = SORT_ORDER_SPLITTER.split(sortOrder).iterator();
    String attr = null;
    boolean ascending = true, forceCaseIns = false;
    while (segments.hasNext()) {
      String seg = segments.next();
      // The first segment is always the attribute. A segment of "asc" matches neither keyword,
      // leaving the default ascending order.
      if (attr == null) {
        attr = seg;
      } else {
        if (seg.equalsIgnoreCase(DESC)) {
          ascending = false;
        } else if (seg.equalsIgnoreCase(NO_CASE)) {
          forceCaseIns = true;
        }
      }
    }
    return new SortOrder(attr, ascending, forceCaseIns);
  }

}
