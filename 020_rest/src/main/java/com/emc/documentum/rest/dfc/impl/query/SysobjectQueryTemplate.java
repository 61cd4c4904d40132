/*
 * Lists every current sysobject through PagedQueryTemplate. It adds no condition of its own, so
 * any narrowing must come from the filter the base class accepts.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.sort.SortOrder;
import com.emc.documentum.rest.common.AttributeList;

import java.util.Collections;
import java.util.List;

/**
 * All sysobjects (current versions), e.g. the objects associated with an ACL through the filter.
 */
public class SysobjectQueryTemplate extends PagedQueryTemplate {
    private static final List<String> DEFAULT_FIELDS = AttributeList.merge(SysObject.DEFAULT_FIELDS, SysObject.MANDATORY_FIELDS);

    @Override
    protected List<String> defaultFields() {
        return DEFAULT_FIELDS;
    }

    @Override
    protected String qualification() {
        return "";
    }

    @Override
    protected String from() {
        // Using plain dm_sysobject, without (ALL), is what limits the result to current versions.
        return "dm_sysobject";
    }

    @Override
    protected boolean supportRepeatingAttributeQuery() {
        return true;
    }

    @Override
    protected List<SortOrder> defaultSorts() {
        // Sorted by r_modify_date with the flag set to false, like the snapshot listing.
        return Collections.singletonList(new SortOrder("r_modify_date", false));
    }
}
