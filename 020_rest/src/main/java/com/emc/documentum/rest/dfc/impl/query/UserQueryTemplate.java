/*
 * Builds a paged DQL query that lists dm_user rows that are not groups, using the UserObject
 * model's default and mandatory fields and sorting by user name.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.common.AttributeList;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.query.QualificationBuilder;
import com.emc.documentum.rest.model.UserObject;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.Collections;
import java.util.List;

/**
 * Generate DQL: SELECT &lt;properties&gt; FROM dm_user where (r_is_group=false) 
 */
public class UserQueryTemplate extends PagedQueryTemplate {

    /**
     * Merged once at class load from the UserObject model lists.
     */
    private static final List<String> DEFAULT_FIELDS = AttributeList.merge(UserObject.DEFAULT_FIELDS, UserObject.MANDATORY_FIELDS);

    @Override
    protected String qualification() {
        QualificationBuilder qualification = new QualificationBuilder();
        // dm_user also holds rows flagged r_is_group, so this condition keeps only rows for actual
        // users.
        qualification.condition("r_is_group = false");
        return qualification.build();
    }

    @Override
    protected String from() {
        return "dm_user";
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
        return Collections.singletonList(new SortOrder("user_name"));
    }
}
