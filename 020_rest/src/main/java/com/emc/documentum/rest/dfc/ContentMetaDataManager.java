package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.constant.MediaUrlPolicy;
import com.emc.documentum.rest.model.ContentMetaData;
import com.emc.documentum.rest.paging.Page;

import java.util.List;

/**
 * content meta data manager takes responsibility on getting content meta data objects of a given object
 *
 */
public interface ContentMetaDataManager {

    /**
     * Get a pageable content list
     *
     * @param objectId
     * @param offset
     * @param limit
     * @param ranged
     * @param view
     * @return a result of content object page
     */
    Page<ContentMetaData> getPagedContentObjects(String objectId, int offset, int limit, boolean ranged, AttributeView view) throws DfException;

    /**
     * Set media urls on the content meta data objects of a given object
     *
     * @param objectUri for rebuilding absolute link for single primary content meta data object
     * @param contents to put into the media urls
     * @param urls URLs of external server to rebuild derived content meta data object
     * @param mediaUrlPolicy to decide which media urls to redirect to
     * @param format filtering format for generating URL in contents of binary (optional)
     */
    void setContentMediaUrls(String objectUri, List<ContentMetaData> contents, List<String> urls, MediaUrlPolicy mediaUrlPolicy, String format) throws DfException;

    /**
     * Gets a ContentObject
     *
     * @param parentId
     * @param page
     * @param modifier
     * @param format
     * @return the content meta data
     */
    ContentMetaData getContentObject(String parentId, Integer page, String modifier, String format) throws DfException;

    /**
     * Gets a detailed content object
     *
     * @param parentId
     * @param page
     * @param modifier
     * @param format
     */
    ContentMetaData getDetailContentObject(String parentId, int page, String modifier, String format) throws DfException;

}
