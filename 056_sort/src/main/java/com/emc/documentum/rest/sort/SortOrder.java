package com.emc.documentum.rest.sort;

/**
 * A specification of a sort key and its order. A sort key is an attribute. It makes sense for
 * a sort key to be an attribute only and no other more complex queries (for example, child type
 * properties). Order can be either ascending or descending.
 */
public class SortOrder {

  private final boolean isAscending;
  private final String attribute;
  private final boolean forceCaseIns;

  /**
   * Defaults to ascending order with case-sensitive comparison.
   */
  public SortOrder(String attribute) {
    this(attribute, true, false);
  }

  public SortOrder(String attribute, boolean isAscending) {
    this(attribute, isAscending, false);
  }

  /**
   * The attribute is stored as given, with no null or format check here; SortSpec validates it
   * before building instances.
   */
  public SortOrder(String attribute, boolean isAscending, boolean forceCaseIns) {
    this.attribute = attribute;
    this.isAscending = isAscending;
    this.forceCaseIns = forceCaseIns;
  }

  public boolean isAscending() {
    return isAscending;
  }

  public String getAttribute() {
    return attribute;
  }

  public boolean isForceCaseInsensitive() {
    return forceCaseIns;
  }

}
