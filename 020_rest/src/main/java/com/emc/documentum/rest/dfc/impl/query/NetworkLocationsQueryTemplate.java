/*
 * Builds a paged DQL query that lists every dm_network_location_map row, with no filter, using the
 * NetworkLocation model's default and mandatory fields and sorting by netloc_ident.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.common.AttributeList;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.model.NetworkLocation;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.Collections;
import java.util.List;

/**
 * Construct DQL: SELECT &lt;properties&gt; FROM dm_network_location_map
 * return all network locations and list as paged
 */
public class NetworkLocationsQueryTemplate extends PagedQueryTemplate {
    /**
     * Merged once at class load from the NetworkLocation model lists.
     */
    private static final List<String> DEFAULT_FIELDS = AttributeList.merge(NetworkLocation.DEFAULT_FIELDS, NetworkLocation.MANDATORY_FIELDS);

    @Override
    protected String qualification() {
        // The empty qualification adds no restriction, so every network location row is listed.
        return "";
    }

    @Override
    protected String from() {
        return "dm_network_location_map";
    }

    @Override
    protected List<String> defaultFields() {
        return DEFAULT_FIELDS;
    }

    @Override
    protected boolean supportRepeatingAttributeQuery() {
        return true;
    }

    @Override
    protected List<SortOrder> defaultSorts() {
        return Collections.singletonList(new SortOrder("netloc_ident"));
    }
}
