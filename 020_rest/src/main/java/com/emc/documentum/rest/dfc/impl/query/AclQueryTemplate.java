/*
 * Describes the paged DQL listing of permission sets for PagedQueryTemplate. Rows come from dm_acl
 * with no fixed condition and are ordered by object_name. Repeating attributes may be requested.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.model.AclObject;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.Collections;
import java.util.List;

/**
 * The permission sets (ACLs) of the repository.
 */
public class AclQueryTemplate extends PagedQueryTemplate {

    @Override
    protected List<String> defaultFields() {
        return AclObject.DEFAULT_FIELDS;
    }

    @Override
    protected String qualification() {
        return "";
    }

    @Override
    protected String from() {
        return "dm_acl";
    }

    @Override
    protected boolean supportRepeatingAttributeQuery() {
        // Returns true here, unlike the aspect type listing, which returns false.
        return true;
    }

    @Override
    protected List<SortOrder> defaultSorts() {
        return Collections.singletonList(new SortOrder("object_name"));
    }
}
