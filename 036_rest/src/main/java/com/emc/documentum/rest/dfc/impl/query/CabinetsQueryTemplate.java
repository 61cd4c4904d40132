/*
 * Paged query template that lists cabinets. It selects the SysObject default and mandatory fields,
 * adds no qualification, reads from dm_cabinet unless another type is given, and sorts by
 * object_name.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.common.AttributeList;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CabinetsQueryTemplate extends PagedQueryTemplate {
    /**
     * Merged once and shared by every instance; defaultFields returns this same list.
     */
    private static final List<String> DEFAULT_FIELDS = AttributeList.merge(SysObject.DEFAULT_FIELDS,
                                                                           SysObject.MANDATORY_FIELDS);

    private final String objectType;

    public CabinetsQueryTemplate() {
        this(null);
    }

    public CabinetsQueryTemplate(String objectType) {
        this.objectType = objectType;
    }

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
        // A null or empty type falls back to dm_cabinet, so the no-argument constructor lists
        // plain cabinets. A non-empty type is used verbatim as the FROM source.
        return StringUtils.isEmpty(this.objectType) ? "dm_cabinet" : this.objectType;
    }

    @Override
    protected boolean supportRepeatingAttributeQuery() {
        return true;
    }

    @Override
    protected List<SortOrder> defaultSorts() {
        return Collections.singletonList(new SortOrder("object_name"));
    }
}
