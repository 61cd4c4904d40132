/*
 * Fetches one page of a query's rows inside a session taken just for the call. get caps the page
 * size at the configured maximum, runs the paged query from the page's offset, and passes each row
 * through the converter. When a total is wanted, it also runs the count query on the same session.
 * The session is released in every case, and the result carries the items, the optional total and
 * whether more rows follow.
 */
package com.emc.documentum.rest.paging;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.config.PagingConfig;
import com.emc.documentum.rest.dfc.RepositorySession;
import com.emc.documentum.rest.dfc.impl.MemoryRepositorySession;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.query.QueryExecutor;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.CollectionResult;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a query's rows, each row turned into an item by the given converter (for items
 * that are not repository objects, such as lifecycles), and the total when asked for.
 */
public class PagedQueryDataRetriever<T> {
    private final PagedQueryTemplate queryTemplate;
    private final int page;
    private final int itemsPerPage;
    private final boolean includeTotal;
    private final Function<IDfTypedObject, T> converter;
    private final RepositorySession sessionRepository = new MemoryRepositorySession();

    public PagedQueryDataRetriever(PagedQueryTemplate queryTemplate, int page, int itemsPerPage, boolean includeTotal,
                                   AttributeView attributeView, Function<IDfTypedObject, T> converter) {
        // The template is narrowed to the attribute view's fields once, here; get reuses it for
        // both the page query and the count query.
        this.queryTemplate = queryTemplate.selectedFields(attributeView);
        this.page = page;
        this.itemsPerPage = itemsPerPage;
        this.includeTotal = includeTotal;
        this.converter = converter;
    }

    public Page<T> get() throws DfException {
        IDfSession session = null;
        try {
            session = sessionRepository.getSession();
            // For example, with itemsPerPage 500 and a maximum of 100, 100 rows are fetched, and
            // page 3 starts at the zero-based offset (3 - 1) * 100 = 200 because pages count from
            // 1.
            int limit = Math.min(itemsPerPage, PagingConfig.INSTANCE.maxAllowedPageSize());
            CollectionResult<IDfTypedObject> rows = QueryExecutor.runPagedQuery(session, queryTemplate.getQuery(),
                    PagedQueryTemplate.hasRangeSupport(), (page - 1) * limit, limit);
            List<T> items = new ArrayList<T>(rows.getItems().size());
            for (IDfTypedObject row : rows.getItems()) {
                items.add(converter.apply(row));
            }
            // Stays null when no total was requested, so the count query is skipped.
            Integer total = null;
            if (includeTotal) {
                // The count query is read as returning its count in the number_of_objects column
                // of its first row.
                total = QueryExecutor.run(session, queryTemplate.getCountQuery()).get(0).getInt("number_of_objects");
            }
            // The Page gets the requested itemsPerPage, not the capped limit used for the fetch.
            return new Page<T>(items, total, page, itemsPerPage, rows.hasMore());
        } finally {
            // Runs on success and on any exception, so the session is released even when the query
            // or the converter throws.
            DfcSessions.release(session);
        }
    }
}
