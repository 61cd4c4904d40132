/*
 * Looks up content metadata for an object in four ways. Paged listings come from a
 * PagedPersistentDataRetriever over ContentMetadataQueryTemplate. Single pages come from a query
 * capped at one row, and detailed records carry extra parent, page and modifier attributes. Media
 * links are attached according to a MediaUrlPolicy. Every returned ContentMetaData gets the
 * queried object id as its current parent. Single lookups return null rather than throwing when
 * nothing matches, and ContentManagerImpl tests for that null to detect missing content.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.constant.MediaUrlPolicy;
import com.emc.documentum.rest.dfc.ContentMetaDataManager;
import com.emc.documentum.rest.dfc.constant.ContentUrlType;
import com.emc.documentum.rest.dfc.conversion.QueryResultSetConverter;
import com.emc.documentum.rest.dfc.impl.query.ContentDetailedMetadataQueryTemplate;
import com.emc.documentum.rest.dfc.impl.query.ContentMetadataQueryTemplate;
import com.emc.documentum.rest.dfc.query.GenericQueryTemplate;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.query.QueryExecutor;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.model.CollectionResult;
import com.emc.documentum.rest.model.ContentMetaData;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.paging.PagedDataRetriever;
import com.emc.documentum.rest.paging.PagedPersistentDataRetriever;

import java.util.Arrays;
import java.util.List;

import org.springframework.util.Assert;

public class ContentMetaDataManagerImpl extends ObjectManagerImpl implements ContentMetaDataManager {

    @Override
    public Page<ContentMetaData> getPagedContentObjects(String objectId, int page, int itemsPerPage,
            boolean includeTotal, AttributeView attributeView) throws DfException {
        // Page and size go to both the template, which limits the query, and the retriever, which
        // builds the Page and optionally a total.
        PagedQueryTemplate template = new ContentMetadataQueryTemplate(objectId)
                .page(page, itemsPerPage)
                .selectedFields(attributeView);
        PagedDataRetriever<ContentMetaData> dataRetriever = new PagedPersistentDataRetriever<ContentMetaData>(
                template, page, itemsPerPage, includeTotal, attributeView, ContentMetaData.class);
        Page<ContentMetaData> pagedData = dataRetriever.get();
        // The parent id is not part of the query result, so it is set on each item afterwards; an
        // empty page loops zero times.
        for (ContentMetaData contentObject : pagedData.items()) {
            contentObject.setCurrentParent(objectId);
        }
        return pagedData;
    }

    /**
     * Returns null when no content row matches the object, page, format and modifier.
     */
    @Override
    public ContentMetaData getContentObject(String objectId, Integer page, String format, String pageModifier) throws DfException
    {
        PagedQueryTemplate template = new ContentMetadataQueryTemplate(objectId, page, format, pageModifier);
        String query = template.getQuery();
        ContentMetaData co = querySingleContentObject(query);
        if (co != null) {
            co.setCurrentParent(objectId);
        }
        return co;
    }

    @Override
    public ContentMetaData getDetailContentObject(String objectId, int page, String format, String pageModifier) throws DfException {
        GenericQueryTemplate template = new ContentDetailedMetadataQueryTemplate(objectId, page, format, pageModifier);
        String query = template.getQuery();
        // A null result passes through setDetail unchanged, so a missing page still yields null.
        return setDetail(querySingleContentObject(query), objectId, page, pageModifier);
    }

    /**
     * Pairs contents and localContentUrls by index. Assert.isTrue throws IllegalArgumentException
     * when either list is null or the sizes differ; the loop condition repeats that check.
     */
    @Override
    public void setContentMediaUrls(String objectId, List<ContentMetaData> contents, List<String> localContentUrls, MediaUrlPolicy contentReturnPolicy, String netLocId) throws DfException {
        Assert.isTrue(contents != null && localContentUrls != null && contents.size() == localContentUrls.size());
        for (int i = 0; (contents != null && localContentUrls != null && contents.size() == localContentUrls.size())
                && (i < contents.size()); i++) {
            ContentMetaData content = contents.get(i);
            String localContentUrl = localContentUrls.get(i);
            // LOCAL adds only the local link. DC_ONLY and DC_PREF both set a single link through
            // DistributedContentFactory and differ only in the final boolean. ALL adds every
            // available link.
            switch (contentReturnPolicy){
                case LOCAL:
                    content.addContentLink(ContentUrlType.LOCAL.getType(), localContentUrl);
                    break;
                case DC_ONLY:
                    DistributedContentFactory.INSTANCE.setSingleContentLink(getSessionRepository(),content,objectId, netLocId, localContentUrl, true);
                    break;
                case DC_PREF:
                    DistributedContentFactory.INSTANCE.setSingleContentLink(getSessionRepository(),content,objectId, netLocId, localContentUrl, false);
                    break;
                case ALL:
                    DistributedContentFactory.INSTANCE.setAllAvailableContentLinks(getSessionRepository(), content, objectId, localContentUrl);
            }
        }
    }

    private ContentMetaData querySingleContentObject(String query) throws DfException {
        // The session is taken before the try, so a failure in getSession leaves nothing to
        // release.
        IDfSession theSession = getSessionRepository().getSession();
        List<ContentMetaData> list = null;
        try {
            // Asks for rows 0 to 1 only and uses range support when PagedQueryTemplate reports it.
            CollectionResult<IDfTypedObject> result = QueryExecutor.runPagedQuery(theSession, query, PagedQueryTemplate.hasRangeSupport(), 0, 1);
            QueryResultSetConverter convert = new QueryResultSetConverter(result.getItems());
            list = convert.convert(ContentMetaData.class);
            if(list == null || list.size() <= 0){
                return null;
            } else {
                return list.get(0);
            }
        } finally {
            DfcSessions.release(theSession);
        }
    }

    /**
     * Example: pid P, page 2 and a null modifier add parent_id=[P], page=[2] and
     * page_modifier=[null], a one-element list holding null.
     */
    private ContentMetaData setDetail(ContentMetaData co, String pid, int page, String modifier){
        if (co != null) {
            co.setCurrentParent(pid);
            co.addAttribute(new Attribute("parent_id", Arrays.asList(pid)));
            co.addAttribute(new Attribute("page", Arrays.asList(page)));
            co.addAttribute(new Attribute("page_modifier", Arrays.asList(modifier)));
        }
        return co;
    }
}
