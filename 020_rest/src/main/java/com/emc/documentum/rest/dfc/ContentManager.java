package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.constant.CheckinPolicy;
import com.emc.documentum.rest.model.ContentMetaData;

import java.io.InputStream;

import org.springframework.core.io.Resource;

/**
 * Content manager deals with content sets and data reads
 *
 */
public interface ContentManager {

    /**
     * Set primary content in a simplified (compacted) way
     *
     * @param objectId
     * @param content
     * @param format
     * @param fileName
     * @param page
     * @param overwriteContent
     * @param checkinPolicy
     * @param versionLabels
     * @return meta data of the primary content
     */
    ContentMetaData setPrimaryContent(String objectId, InputStream content, String format, String fileName, int page, boolean overwriteContent, CheckinPolicy checkinPolicy, String versionLabels) throws DfException;

    /**
     * Set primary content
     *
     * @param objectId
     * @param content
     * @param length
     * @param format
     * @param fileName
     * @param page
     * @param overwriteContent
     * @param checkinPolicy
     * @param versionLabels
     * @return meta data of the primary content
     */
    ContentMetaData setPrimaryContent(String objectId, InputStream content, long length, String format, String fileName, int page, boolean overwriteContent, CheckinPolicy checkinPolicy, String versionLabels) throws DfException;

    /**
     * Set rendition
     *
     * @param objectId
     * @param content
     * @param format
     * @param fileName
     * @param page
     * @param pageModifier
     * @param overwriteContent
     * @return meta data of the rendition
     */
    ContentMetaData setRendition(String objectId, InputStream content, String format, String fileName, int page, String pageModifier, boolean overwriteContent) throws DfException;

    /**
     * Get a specific content
     *
     * @param objectId
     * @param start
     * @param page
     * @param modifier
     * @param format
     * @return the content resource
     */
    Resource getContent(String objectId, long start, int page, String modifier, String format) throws DfException;

    /**
     * remove content with given conditions
     * @param objectId
     * @param format
     * @param page
     * @param modifier
     */
    void removeContent(String objectId, String format, int page, String modifier) throws DfException;
}
