package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.constant.CheckinPolicy;
import com.emc.documentum.rest.dfc.util.VirtualDocumentOptions;
import com.emc.documentum.rest.model.ContentMetaData;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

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

    /**
     * As above, with the charset of the content (text formats).
     */
    ContentMetaData setPrimaryContent(String objectId, InputStream content, long length, String format, String fileName, String charset, int page, boolean overwriteContent, CheckinPolicy checkinPolicy, String versionLabels) throws DfException;

    /**
     * Puts the primary content of the object into contents, keyed by entry name, and returns the
     * object's name.
     */
    String getSingleObjectContents(String objectId, Map<String, Resource> contents, String format, VirtualDocumentOptions options) throws DfException;

    /**
     * The primary contents of the objects (the first page, or all pages), keyed by entry name.
     */
    Map<String, Resource> getMultiObjectContents(Set<String> objectIds, Boolean allPages, String format) throws DfException;
}
