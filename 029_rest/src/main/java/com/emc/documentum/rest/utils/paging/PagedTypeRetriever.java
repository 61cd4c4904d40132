/*
 * Builds a paged retriever for repository type metadata. It backs a TypeCollectionImpl with the
 * query template, and takes the page number, page size and include-total flag from PagingParam.
 * The requested DML view is mapped onto the matching AttributeView.
 */
package com.emc.documentum.rest.utils.paging;

import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.constant.DmlViewParam;
import com.emc.documentum.rest.dfc.TypeParameter;
import com.emc.documentum.rest.dfc.impl.TypeCollectionImpl;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.http.parameter.PagingParam;
import com.emc.documentum.rest.model.TypeObject;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;

public class PagedTypeRetriever extends PagedPersistentDataRetriever<TypeObject> {

    /**
     * Configures the type collection from separate inherited and locale arguments. The newer
     * constructor takes a TypeParameter instead.
     */
    @Deprecated
    public PagedTypeRetriever(PagedQueryTemplate queryTemplate, PagingParam pagingParam,
            DmlViewParam dmlView, boolean inherited, String locale) {
        super(new TypeCollectionImpl(inherited, locale), queryTemplate, pagingParam.getPage(),
                pagingParam.getItemsPerPage(), pagingParam.isIncludeTotal(), asAttributeView(dmlView));
    }

    public PagedTypeRetriever(PagedQueryTemplate queryTemplate, PagingParam pagingParam,
            DmlViewParam dmlView, TypeParameter typeParameter) {
        super(new TypeCollectionImpl(typeParameter), queryTemplate, pagingParam.getPage(),
                pagingParam.getItemsPerPage(), pagingParam.isIncludeTotal(), asAttributeView(dmlView));
    }

    /**
     * ALL and NONE map to their namesakes. Any other value, null included, maps to
     * AttributeView.DEFAULT.
     */
    private static AttributeView asAttributeView(DmlViewParam dmlView) {
        AttributeView view = null;
        if (DmlViewParam.ALL == dmlView) {
            view = AttributeView.ALL;
        } else if (DmlViewParam.NONE == dmlView) {
            view = AttributeView.NONE;
        } else {
            view = AttributeView.DEFAULT;
        }
        return view;
    }
}
