package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.query.QualificationBuilder;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.sort.SortOrder;
import com.emc.documentum.rest.common.AttributeList;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * The lightweight objects of the given lightweight type that share the given parent object.
 */
public class LightweightObjectsQueryTemplate extends PagedQueryTemplate {
    private static final List<String> DEFAULT_FIELDS = AttributeList.merge(SysObject.DEFAULT_FIELDS, SysObject.MANDATORY_FIELDS);

    private final String sharingParentId;
    private final String lightweightType;

    public LightweightObjectsQueryTemplate(@Nonnull String sharingParentId, String lightweightType) {
        this.sharingParentId = sharingParentId;
        this.lightweightType = lightweightType;
    }

    @Override
    protected List<String> defaultFields() {
        return DEFAULT_FIELDS;
    }

    @Override
    protected String qualification() {
        return new QualificationBuilder().condition("i_sharing_parent = '%s'", sharingParentId).build();
    }

    @Override
    protected String from() {
        // a parent that no lightweight object shares yet has no lightweight type: its lightweight
        // objects are looked for (and not found) among all sysobjects
        return lightweightType == null ? "dm_sysobject" : lightweightType;
    }

    @Override
    protected boolean supportRepeatingAttributeQuery() {
        return true;
    }

    @Override
    protected List<SortOrder> defaultSorts() {
        return Collections.singletonList(new SortOrder("r_modify_date", false));
    }
}
