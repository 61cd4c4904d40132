/*
 * Supplies PagedQueryTemplate with the listing of aspect modules: every dmc_aspect_type row, with
 * no condition of its own, ordered by object_name and using the fields AspectTypeObject declares
 * as defaults.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.model.AspectTypeObject;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.Collections;
import java.util.List;

/**
 * The aspect types: the aspect modules (dmc_aspect_type) of the repository.
 */
public class AspectTypesQueryTemplate extends PagedQueryTemplate {

    @Override
    protected List<String> defaultFields() {
        return AspectTypeObject.DEFAULT_FIELDS;
    }

    @Override
    protected String qualification() {
        return "";
    }

    @Override
    protected String from() {
        return "dmc_aspect_type";
    }

    @Override
    protected boolean supportRepeatingAttributeQuery() {
        // This is the only template in this package that returns false, so queries over aspect
        // types may not request repeating attributes.
        return false;
    }

    @Override
    protected List<SortOrder> defaultSorts() {
        return Collections.singletonList(new SortOrder("object_name"));
    }
}
