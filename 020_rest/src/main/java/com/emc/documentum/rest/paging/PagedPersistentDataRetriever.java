/*
 * Specializes the paged retriever for PersistentObject results. One constructor builds an
 * ObjectCollectionManagerImpl for the given target class, and the other accepts a ready manager.
 * Both pass the query template, page, page size, total flag and attribute view straight to the
 * parent.
 */
package com.emc.documentum.rest.paging;

import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.ObjectCollectionManager;
import com.emc.documentum.rest.dfc.impl.ObjectCollectionManagerImpl;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.model.PersistentObject;

public class PagedPersistentDataRetriever<T extends PersistentObject> extends PagedDataRetriever<T>
{

	/**
	 * Each retriever built this way gets its own manager bound to targetClass.
	 */
	public PagedPersistentDataRetriever(PagedQueryTemplate queryTemplate, int page, int itemsPerPage,
	        boolean includeTotal, AttributeView attributeView, Class<T> targetClass)
	{
		super(new ObjectCollectionManagerImpl<T>(targetClass), queryTemplate, page, itemsPerPage, includeTotal,
		        attributeView);
	}

	public PagedPersistentDataRetriever(ObjectCollectionManager<T> objectCollectionManager,
	        PagedQueryTemplate queryTemplate, int page, int itemsPerPage, boolean includeTotal,
	        AttributeView attributeView)
	{
		super(objectCollectionManager, queryTemplate, page, itemsPerPage, includeTotal, attributeView);
	}
}
