/*
 * Lists, through PagedQueryTemplate, virtual document snapshots. These are the sysobjects whose
 * assembled-from ID attribute is set, sorted on r_modify_date.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.model.VirtualDocumentSnapshot;
import com.emc.documentum.rest.sort.SortOrder;
import com.emc.documentum.rest.common.AttributeList;

import java.util.Collections;
import java.util.List;

/**
 * The virtual document snapshots (assemblies) of the repository.
 */
public class VirtualDocumentSnapshotsQueryTemplate extends PagedQueryTemplate {
    private static final List<String> DEFAULT_FIELDS = AttributeList.merge(VirtualDocumentSnapshot.DEFAULT_FIELDS,
            VirtualDocumentSnapshot.MANDATORY_FIELDS);

    @Override
    protected List<String> defaultFields() {
        return DEFAULT_FIELDS;
    }

    @Override
    protected String qualification() {
        // NULLID is the DQL literal for an unset object ID. This condition keeps only objects
        // whose ATTR_ASSEMBLED_FROM_ID attribute holds a value, and it is fixed and takes no
        // input.
        return VirtualDocumentSnapshot.ATTR_ASSEMBLED_FROM_ID + " IS NOT NULLID";
    }

    @Override
    protected String from() {
        return "dm_sysobject";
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
