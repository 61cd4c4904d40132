/*
 * Fetches one page of results for a query template through an object collection manager and wraps
 * them in a Page, with a total count when asked for. get runs the paged query first and then runs
 * the count query only if includeTotal is set. It passes the page number, page size and the
 * collection's hasMore flag into the Page unchanged.
 */
package com.emc.documentum.rest.paging;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.ObjectCollectionManager;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.model.CollectionResult;
import com.emc.documentum.rest.util.LogHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PagedDataRetriever<T>
{

	private static final Log logger = LogFactory.getLog(PagedDataRetriever.class);

	private ObjectCollectionManager<T> objectCollection;

	private final PagedQueryTemplate queryTemplate;

	private final int page;

	private final int itemsPerPage;

	private final boolean includeTotal;

	/**
	 * Replaced only when the constructor receives a non-null view, so passing null keeps DEFAULT.
	 */
	private AttributeView attributeView = AttributeView.DEFAULT;

	public PagedDataRetriever(ObjectCollectionManager<T> objectCollectionManager, PagedQueryTemplate queryTemplate,
	        int page, int itemsPerPage, boolean includeTotal, AttributeView attributeView)
	{
		this.objectCollection = objectCollectionManager;
		this.queryTemplate = queryTemplate;
		this.page = page;
		this.itemsPerPage = itemsPerPage;
		this.includeTotal = includeTotal;
		if (attributeView != null)
			this.attributeView = attributeView;
	}

	public Page<T> get() throws DfException
	{
		CollectionResult<T> collection = getQueryResult();
		// A null count, not zero, is what tells Page that no total was requested.
		Integer count = includeTotal ? count() : null;
		return new Page<T>(collection.getItems(), count, page, itemsPerPage, collection.hasMore());
	}

	private CollectionResult<T> getQueryResult() throws DfException
	{
		CollectionResult<T> result = null;
		String query = queryTemplate.getQuery();
		LogHelper.debugWithCode(logger, "L_RETRIEVAL_USED_QUERY", new Object[] { query });
		// Range support is read from the static PagedQueryTemplate setting, not from this template
		// instance.
		result = objectCollection.getPagedCollection(query, PagedQueryTemplate.hasRangeSupport(), page, itemsPerPage,
		        attributeView);
		return result;
	}

	private int count() throws DfException
	{
		int count = 0;
		// Yields 0 when includeTotal is false, although get calls this only when it is true.
		if (includeTotal)
		{
			String query = queryTemplate.getCountQuery();
			count = objectCollection.count(query);
		}
		return count;
	}
}
