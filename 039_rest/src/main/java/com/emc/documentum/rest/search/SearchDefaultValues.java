/*
 * Holds the search defaults: the object type used when a request names none, and the columns
 * returned when no custom attribute view is given.
 */
package com.emc.documentum.rest.search;

import com.documentum.fc.common.DfDocbaseConstants;

import java.util.Arrays;
import java.util.List;

public class SearchDefaultValues {
    public static final String SEARCH_TYPE_SYSOBJECT = DfDocbaseConstants.DM_SYSOBJECT;

    /**
     * Fixed-size list from Arrays.asList; adding to it throws UnsupportedOperationException.
     */
    public static final List<String> SEARCH_FIELDS = Arrays.asList(
            DfDocbaseConstants.R_OBJECT_ID,
            DfDocbaseConstants.OBJECT_NAME,
            DfDocbaseConstants.R_OBJECT_TYPE,
            "r_modify_date",
            "r_modifier",
            "summary"
    );
}
