/*
 * Builds a paged DQL query that lists every dm_format row, with no filter, using the Format
 * model's default and mandatory fields and sorting by format name.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.common.AttributeList;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.model.Format;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.Collections;
import java.util.List;

/**
 * Construct DQL: SELECT &lt;properties&gt; FROM dm_format
 * return all formats and list as paged
 */
public class FormatsQueryTemplate extends PagedQueryTemplate {
    /**
     * Merged once at class load from the Format model lists.
     */
    private static final List<String> DEFAULT_FIELDS = AttributeList.merge(Format.DEFAULT_FIELDS, Format.MANDATORY_FIELDS);

    @Override
    protected String qualification() {
        // The empty qualification adds no restriction, so every format row is listed.
        return "";
    }

    @Override
    protected String from() {
        return "dm_format";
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
        return Collections.singletonList(new SortOrder("name"));
    }
}
