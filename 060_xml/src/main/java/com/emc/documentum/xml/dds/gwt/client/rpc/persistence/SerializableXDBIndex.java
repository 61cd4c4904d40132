package com.emc.documentum.xml.dds.gwt.client.rpc.persistence;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Serializable description of an xDB index, with the index constants.
 */
public interface SerializableXDBIndex extends IsSerializable {

    // ***********************************************************************************
    // Definitions for the xdb_indices index
    // ***********************************************************************************
    // Options
    // 0 - none, perform string-sorted search and compare.
    // 1 - perform numeric / date comparisons. Useful for querying.
    // 4 - unique indexing key values.
    // 16 - concurrent access index. Experimental.
    // 32 - compressed index. Often use a little more CPU time, but saves disk space.
    // 1048576 - Full text support on this index.
    // 2097152 - Include attributeValues in the full text index.
    // 4194304 - Store character offset and word offset to allow phrase searching.
    // 16777216 - Allow leading wildcard searching.
    // 33554432 - Fill in relevancy values for result nodes.
    // 536870912 - Add support for turning the search argument to lowercase.
    // 1073741824 - Automatically filter all English stopstrings before adding words to be searched.

    /**
     * Perform string sorted search and compare. This option is often used with doubles, floats
     * longs, integers and memo strings.
     */
    public static final int NO_OPTIONS = 0;

    /**
     * Key sorted, used for some searches.
     */
    public static final int KEY_SORTED = 1;

    /**
     * Unique indexing key values. Only one node for every value.
     */
    public static final int UNIQUE_KEYS = 4;

    /**
     * Concurrent access index. Experimental.
     */
    public static final int CONCURRENT = 16;

    /**
     * Compressed index. Often uses a little more CPU time, but saves disk space. Can also have a
     * positive effect on performance.
     */
    public static final int COMPRESSED = 32;

    // 1<<20
    /**
     * Full text support on this index.
     */
    public static final int FTI_GET_ALL_TEXT = 1048576;

    // 1<<21
    /**
     * Include attributeValues in the full text index.
     */
    public static final int FTI_INCLUDE_ATTRIBUTES = 2097152;

    // 1<<22
    /**
     * Store character offset and word offset to allow phrase searching. This uses more storage
     * space and can slow down indexing but is useful when phrase queries need to be searched.
     */
    public static final int FTI_SUPPORT_PHRASES = 4194304;

    /**
     * Allow leading wildcard searching.
     */
    public static final int FTI_LEADING_WILDCARD_SEARCH = 16777216;

    // 1<<25
    /**
     * Fill in relevancy values for result nodes.
     */
    public static final int FTI_SUPPORT_SCORING = 33554432;

    /**
     * Add support for turning the search argument to lowercase. This is simply done for each
     * character, no local-specific tastes.
     */
    public static final int FTI_SA_ADJUST_TO_LOWERCASE = 536870912;

    /**
     * Automatically filter all English stopstrings before adding words to be searched.
     */
    public static final int FTI_SA_FILTER_ENGLISH_STOP_WORDS = 1073741824;

    /**
     * Bitmask to select the type. These values determine how the nodes need to be sorted. The types
     * are passed as an addition for when searching.
     */
    public static final int TYPE_MASK = 65280;

    /**
     * Type codes sit in bits 8 to 15, the bits of TYPE_MASK (65280, that is 0xFF00). The option
     * flags above use only bits 0 to 5 and 20 to 30, so a type and options combine with | and
     * separate with & without overlap. Example: KEY_SORTED | TYPE_LONG is 1 + 512 = 513, and 513 &
     * TYPE_MASK gives 512, which is TYPE_LONG. TYPE_STRING is 0, so a value with no type bits set
     * reads as string.
     */
    public static final int TYPE_STRING = 0;

    public static final int TYPE_INT = (1 * 256);

    public static final int TYPE_LONG = (2 * 256);

    public static final int TYPE_FLOAT = (3 * 256);

    public static final int TYPE_DOUBLE = (4 * 256);

    public static final int TYPE_DATE_TIME = (5 * 256);

    public static final int TYPE_DATE = (6 * 256);

    public static final int TYPE_TIME = (7 * 256);

    /**
     * Multipliers 8 to 12 are not defined in this interface. The durations are 13 * 256 = 3328 and
     * 14 * 256 = 3584, still inside TYPE_MASK.
     */
    public static final int TYPE_YEAR_MONTH_DURATION = (13 * 256);

    public static final int TYPE_DAY_TIME_DURATION = (14 * 256);

    // the positions of the index definitions in the array of arrays of indexDefinitions
    public static final int NODE_FILTER_INDEX = 0;
    /**
     * These are array positions, counting up by one from NODE_FILTER_INDEX at 0 to
     * PATH_VALUE_INDEX at 10, not bit flags. Never combine them with the option or type values.
     * Renumbering one makes its name select a different definition in the array.
     */
    public static final int LIBRARY_ID_INDEX = 1;
    public static final int LIBRARY_NAME_INDEX = 2;
    public static final int ID_ATTRIBUTE_INDEX = 3;
    public static final int VALUE_INDEX = 4;
    public static final int ELEMENT_NAME_INDEX = 5;
    public static final int SELECTED_ELEMENT_NAMES_INDEX = 6;
    public static final int FULL_TEXT_INDEX = 7;
    public static final int METADATA_VALUE_INDEX = 8;
    public static final int METADATA_FULL_TEXT_INDEX = 9;
    public static final int PATH_VALUE_INDEX = 10;

    /**
     * @return The type of the index. This can be string, int, double, float, date, time, datetime,
     *         yearMonthDuration, dayTimeDuration
     */
    public int getType();

    /**
     * @return The element Name to search on
     */
    public String getElementName();

    /**
     * @return The elementNamespace to search on
     */
    public String getElementURI();

    /**
     * @return The attribute name to search on
     */
    public String getAttributeName();

    /**
     * @return The attribute namespace to search on
     */
    public String getAttributeURI();

    /**
     * @return The name to identify the index by
     */
    public String getName();

    /**
     * @return The description of the index
     */
    public String getDescription();

    /**
     * @return The options set for this index
     */
    public int getOptions();

    /**
     * @return The owner full path
     */
    public String getOwnerPath();

}
