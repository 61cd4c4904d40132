package com.emc.documentum.rest.search;

import com.emc.documentum.rest.model.Query;

import java.util.Locale;
import java.util.Map;

/**
 * Query adapter interface that will take a query template,
 * and transform it into a specific query instance.
 */
public interface IQueryAdapter<Q> {
    /**
     * Perform query adaptation.
     *
     * @param query A query template.
     * @param includeTotal whether to include the total count in the paged collection result
     * @param params any other parameters that can aid the query adaptation.
     * @return A query instance of some type.
     */
    Q adapt(Query query, boolean includeTotal, Map<String, String> params, Locale locale);
}
