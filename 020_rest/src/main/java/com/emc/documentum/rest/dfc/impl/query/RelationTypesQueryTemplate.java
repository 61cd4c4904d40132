/*
 * Builds a paged DQL query that lists every dm_relation_type row, with no filter, using the
 * RelationTypeObject model's default and mandatory fields and sorting by relation name.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.common.AttributeList;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.model.RelationTypeObject;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.Collections;
import java.util.List;

/**
 * Construct DQL: SELECT &lt;properties&gt; FROM dm_relation_type
 * return all relation types and list as paged
 */
public class RelationTypesQueryTemplate extends PagedQueryTemplate {

    /**
     * Merged once at class load from the RelationTypeObject model lists.
     */
    private static final List<String> DEFAULT_FIELDS = AttributeList.merge(RelationTypeObject.DEFAULT_FIELDS, RelationTypeObject.MANDATORY_FIELDS);

    @Override
    protected String qualification() {
        // The empty qualification adds no restriction, so every relation type row is listed.
        return "";
    }

    @Override
    protected String from() {
        return "dm_relation_type";
    }

    @Override
    protected List<String> defaultFields() {
        return DEFAULT_FIELDS;
    }

    @Override
    protected boolean supportRepeatingAttributeQuery() {
        // Returns false, unlike most templates in this package, which return true.
        return false;
    }

    @Override
    protected List<SortOrder> defaultSorts() {
        return Collections.singletonList(new SortOrder("relation_name"));
    }


}
