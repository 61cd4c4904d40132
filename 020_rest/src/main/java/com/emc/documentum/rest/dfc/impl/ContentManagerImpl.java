/*
 * Reads and writes the content of sysobjects. It streams a single content page and gathers pages
 * of one or many objects, optionally with virtual-document children, into resources keyed by file
 * name. It replaces primary content by checkout, setStreamEx and checkin, adds renditions from a
 * temporary file, and removes a page or a rendition. Write paths run validateContentWritable
 * before changing anything. Formats are picked through contentFormatRetriever, and resulting
 * metadata is looked up through ContentMetaDataManagerImpl. A ClassCastException from casting the
 * fetched object is turned into a bad-type DfException in the write and remove paths.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.DfNoMatchException;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfVirtualDocumentNode;
import com.documentum.fc.client.internal.ISysObjectInternal;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.emc.documentum.rest.common.FileUtil;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.constant.CheckinPolicy;
import com.emc.documentum.rest.dfc.BasicType;
import com.emc.documentum.rest.dfc.ContentManager;
import com.emc.documentum.rest.dfc.util.DfcOperations;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.dfc.util.VirtualDocumentOptions;
import com.emc.documentum.rest.model.ContentMetaData;
import com.emc.documentum.rest.util.LogHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.InputStreamResource;
import org.springframework.core.io.Resource;

public class ContentManagerImpl extends ObjectManagerImpl implements ContentManager {
    private static final Log logger = LogFactory.getLog(ContentManagerImpl.class);

    /**
     * Used both to check whether content already exists before a write and to return metadata
     * after a write or rendition.
     */
    @Autowired
    private ContentMetaDataManagerImpl contentMetaDataRetriever;

    /**
     * Returns null when the object found is not an IDfSysObject; otherwise it wraps the stream for
     * the requested format, page and modifier. The contentSize argument is not read here.
     */
    @Override
    public Resource getContent(String id, long contentSize, int page, String format, String modifier)
            throws DfException {
        InputStreamResource resource = null;
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfPersistentObject pobject = getRawObjectById(session, id, BasicType.DOCUMENT, BasicType.SYS_OBJECT);
            if (pobject instanceof IDfSysObject) {
                ISysObjectInternal sysObject = (ISysObjectInternal) pobject;
                resource = new InputStreamResource(sysObject.getStream(format, page, modifier, false));
            }
        } finally {
            DfcSessions.release(session);
        }
        return resource;
    }

    @Override
    public ContentMetaData setPrimaryContent(String objectId, InputStream contentStream, long contentSize,
            String mimeType, String format, String charset, int pageNumber, boolean overwrite, CheckinPolicy policy,
            String symbolicLabels) throws DfException {
        // the repository keeps no charset of its own for a content page
        return setPrimaryContent(objectId, contentStream, contentSize, mimeType, format, pageNumber, overwrite, policy,
                symbolicLabels);
    }

    /**
     * Adds the object's first page, then, when children are requested, walks its virtual-document
     * tree under the binding label down to the requested depth. Returns the object's name. A
     * non-sysobject id fails on the cast with a ClassCastException.
     */
    @Override
    public String getSingleObjectContents(String objectId, Map<String, Resource> contents, String format,
            VirtualDocumentOptions options) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfSysObject object = (IDfSysObject) session.getObject(new DfId(objectId));
            addContents(object, contents, format, false);
            if (options.isIncludeChildren()) {
                addChildContents(object.asVirtualDocument(options.getBindingLabel(), false).getRootNode(), contents,
                        format, options.getDepth());
            }
            return object.getObjectName();
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public Map<String, Resource> getMultiObjectContents(Set<String> objectIds, Boolean allPages, String format)
            throws DfException {
        // LinkedHashMap keeps entries in the order objects and pages were added.
        Map<String, Resource> contents = new LinkedHashMap<String, Resource>();
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            for (String objectId : objectIds) {
                IDfSysObject object = (IDfSysObject) session.getObject(new DfId(objectId));
                // A null allPages counts as false, so only the first page of each object is taken.
                addContents(object, contents, format, Boolean.TRUE.equals(allPages));
            }
        } finally {
            DfcSessions.release(session);
        }
        return contents;
    }

    /**
     * Adds the contents of the virtual document node's children, and of theirs down to the depth; a
     * child whose binding is broken selects no object and adds nothing.
     */
    private static void addChildContents(IDfVirtualDocumentNode parent, Map<String, Resource> contents, String format,
            int depth) throws DfException {
        // Depth is checked in the loop condition, so depth 0 or less adds no children; depth 1
        // adds direct children only and depth 2 adds their children too.
        for (int i = 0; depth > 0 && i < parent.getChildCount(); i++) {
            IDfVirtualDocumentNode child = parent.getChild(i);
            IDfSysObject selected = child.getSelectedObject();
            if (selected != null) {
                addContents(selected, contents, format, false);
                addChildContents(child, contents, format, depth - 1);
            }
        }
    }

    /**
     * Adds the object's content (first page or all pages) in the given format, or in its own
     * format when none is given; a name already used gets the object id appended.
     */
    private static void addContents(IDfSysObject object, Map<String, Resource> contents, String format, boolean allPages)
            throws DfException {
        // An empty or null format falls back to the object's own content type.
        String contentFormat = StringUtils.isEmpty(format) ? object.getContentType() : format;
        // Example: with 3 pages, allPages true reads pages 0 to 2 and false reads page 0 only; an
        // object with 0 pages adds nothing.
        int pages = allPages ? object.getPageCount() : Math.min(1, object.getPageCount());
        for (int page = 0; page < pages; page++) {
            // Example: "report" with 3 pages gives report_0, report_1 and report_2; a single page
            // keeps the plain name "report".
            String name = object.getObjectName() + (pages > 1 ? "_" + page : "");
            // Example: a second object also named "report" is stored as "report_" followed by its
            // object id, so the first entry is kept.
            if (contents.containsKey(name)) {
                name = name + "_" + object.getObjectId().getId();
            }
            contents.put(name, new InputStreamResource(((ISysObjectInternal) object).getStream(contentFormat, page, null, false)));
        }
    }

    /**
     * Looks up the content's metadata to decide whether the target is a rendition or primary
     * content. The removal uses the page number taken from that metadata, then the object is
     * saved.
     */
    @Override
    public void removeContent(String objectId, String format, int pageNumber, String pageModifier) throws DfException {
        IDfSession session = null;
        IDfSysObject dfcObject = null;
        try {
            session = getSessionRepository().getSession();
            dfcObject = (IDfSysObject) session.getObject(new DfId(objectId));

            ContentMetaData contentObject = contentMetaDataRetriever.getContentObject(objectId, pageNumber, format,
                    pageModifier);
            if (contentObject == null) {
                // No matching content page, format or modifier is reported as a DfNoMatchException
                // on the object id.
                throw new DfNoMatchException(objectId);
            }
            boolean rendition = contentObject.isRendition();
            int page = contentObject.getCurrentPage();
            if (rendition) {
                dfcObject.removeRenditionEx2(format, page, pageModifier, false);
            } else {
                dfcObject.removeContent(page);
            }
            dfcObject.save();
        } catch (ClassCastException cce) {
            // dfcObject is assigned only after the cast succeeds, so when the fetched object is
            // not a sysobject the reported type name is empty.
            throw DfException.newBadTypeException(dfcObject == null ? "" : dfcObject.getType().getName());
        } finally {
            DfcSessions.release(session);
        }

    }

    @Override
    public ContentMetaData setPrimaryContent(String objectId, InputStream contentStream, String mimeType,
            String format, int pageNumber, boolean overwrite, CheckinPolicy policy, String symbolicLabels)
            throws DfException {
        // Delegates with a content size of 0 to the sized overload.
        return setPrimaryContent(objectId, contentStream, 0, mimeType, format, pageNumber, overwrite, policy,
                symbolicLabels);
    }

    /**
     * Picks the format, validates, checks the object out, streams the content into the page and
     * checks it in under the given policy and labels. It returns the metadata of the page on the
     * object that checkin returned. Any lock taken here is cancelled in finally if the object is
     * still checked out.
     */
    @Override
    public ContentMetaData setPrimaryContent(String objectId, InputStream contentStream, long contentSize,
            String mimeType, String format, int pageNumber, boolean overwrite, CheckinPolicy policy,
            String symbolicLabels) throws DfException {
        IDfSession session = null;
        ISysObjectInternal dfcObject = null;
        boolean lockedByMe = false;
        try {
            session = getSessionRepository().getSession();
            dfcObject = (ISysObjectInternal) session.getObject(new DfId(objectId));

            String checkinFormat = null;
            String page0Format = null;
            // For page 0 the suggested format is both the checkin format and the page-0 format.
            // For any other page, the format must be empty or equal the object's current content
            // type, and checkinFormat stays null. Example: content type "pdf", page 1 and format
            // "msw8" throw IllegalArgumentException.
            if (pageNumber == 0) {
                page0Format = checkinFormat = contentFormatRetriever.suggestFormatName(session, format, mimeType);
            } else {
                page0Format = dfcObject.getContentType();
                if (!StringUtils.isNotEmpty(format) || format.equals(page0Format)) {
                    // in this case, format is ignored.
                } else {
                    throw new IllegalArgumentException(MessageBundle.INSTANCE.get(
                            "E_CREATE_PRIMARY_CONTENT_INVALID_FORMAT",
                            new Object[] { page0Format }));
                }
            }

            // Overwrite is allowed unless the policy is SAME_VERSION and overwrite is false.
            // Example: SAME_VERSION with overwrite false on page 0 of a one-page object throws
            // DM_SYSOBJECT_E_CANT_OVERWRITE_EXISTING_CONTENT.
            validateContentWritable(CheckinPolicy.SAME_VERSION != policy || overwrite, false, dfcObject, null,
                    pageNumber, null);
            dfcObject.checkout();
            // Set only after checkout succeeds, so the finally block never cancels a checkout this
            // call did not make.
            lockedByMe = true;
            dfcObject.setStreamEx(contentStream, contentSize, checkinFormat, pageNumber, null, 0L);
            // Checkin may yield another object id depending on the policy, which is why the
            // metadata lookup below uses newObject's id rather than objectId.
            IDfPersistentObject newObject = DfcOperations.executeCheckinOperation(dfcObject, symbolicLabels, policy,
                    null,
                    pageNumber,
                    checkinFormat,
                    false, null);

            // page0Format is passed because other pages are written in page 0's format.
            return contentMetaDataRetriever.getContentObject(newObject.getObjectId().getId(),
                    pageNumber, page0Format, null);

        } catch (ClassCastException cce) {
            throw DfException.newBadTypeException(dfcObject == null ? "" : dfcObject.getType().getName());
        } finally {
            // Runs before the session is released. It cancels the checkout only while the object
            // still reports being checked out, and it swallows its own errors.
            removeLock(lockedByMe, dfcObject);
            DfcSessions.release(session);
        }
    }

    /**
     * Validates first, then copies the stream to a temporary file because addRenditionEx2 takes a
     * file path. The rendition is added, the object saved, and its metadata returned. The
     * temporary file is cleaned up in finally whether or not the call succeeded.
     */
    @Override
    public ContentMetaData setRendition(String objectId, InputStream contentStream, String mimeType, String format,
            int pageNumber, String pageModifier, boolean overwrite) throws DfException {
        IDfSession session = null;
        File contentFile = null;
        IDfSysObject dfcObject = null;
        try {
            session = getSessionRepository().getSession();
            dfcObject = (IDfSysObject) session.getObject(new DfId(objectId));
            String dfcFormat = contentFormatRetriever.suggestFormatName(session, format, mimeType);
            // The overwrite check is made against the suggested DFC format, not the raw format
            // argument.
            validateContentWritable(overwrite, true, dfcObject, dfcFormat, pageNumber, pageModifier);

            contentFile = FileUtil.toTempFile(contentStream);
            LogHelper.trace(logger, "Temp content file is created:" + contentFile.getAbsolutePath());
            dfcObject.addRenditionEx2(contentFile.getAbsolutePath(), dfcFormat, pageNumber, pageModifier, null,
                    true,
                    false, false);
            dfcObject.save();

            return contentMetaDataRetriever.getContentObject(objectId, pageNumber, dfcFormat,
                    pageModifier);
        } catch (ClassCastException cce) {
            throw DfException.newBadTypeException(dfcObject == null ? "" : dfcObject.getType().getName());
        } catch (IOException cce) {
            // A failure to write the temporary file is rethrown as a DfException wrapping the
            // IOException.
            throw new DfException(cce);
        } finally {
            DfcSessions.release(session);
            FileUtil.cleanup(contentFile);
        }
    }

    /**
     * The checks run in a fixed order: not a folder, then overwrite rules, then not checked out;
     * the first to fail throws a DfException.
     */
    private void validateContentWritable(boolean overwrite, boolean isRendition, IDfSysObject dfcObject, String format,
            int pageNumber, String pageModifier) throws DfException {
        validateNonFolderObject(dfcObject);
        validateAllowingOverWrite(overwrite, isRendition, dfcObject, format, pageNumber, pageModifier);
        validateNonCheckedoutObject(dfcObject);
    }

    private void validateNonFolderObject(IDfSysObject dfcObject) throws DfException {
        if (dfcObject instanceof IDfFolder) {
            throw DfException.newBadTypeException(dfcObject.getType().getName());
        }
    }

    private void validateAllowingOverWrite(boolean overwrite, boolean isRendition, IDfSysObject dfcObject,
            String format, int pageNumber, String pageModifier) throws DfException {
        // For a rendition, any content already at that page, format and modifier blocks the write.
        // The message depends on whether that match is a rendition or is primary content in the
        // same format.
        if (!overwrite) {
            if (isRendition) {
                ContentMetaData co = contentMetaDataRetriever.getContentObject(dfcObject.getObjectId().getId(),
                        pageNumber, format, pageModifier);
                if (co != null) {
                    String msgId = co.isRendition() ? "DM_SYSOBJECT_E_CANT_OVERWRITE_EXISTING_CONTENT"
                            : "DM_SYSOBJECT_E_RENDITION_FMT_SAMEAS";
                    throw new DfException(msgId);
                }
            } else {
                // For primary content, a page number below the page count means the page exists.
                // Example: with 2 pages, page 1 is refused and page 2 is allowed.
                if (pageNumber < dfcObject.getPageCount()) {
                    throw new DfException("DM_SYSOBJECT_E_CANT_OVERWRITE_EXISTING_CONTENT");
                }
            }
        }
    }

    private void validateNonCheckedoutObject(IDfSysObject dfcObject) throws DfException {
        // A checkout by any user, including the caller, blocks the write; setPrimaryContent calls
        // this before its own checkout, so its own lock is never seen here.
        if (dfcObject.isCheckedOut()) {
            throw new DfException("DM_SYSOBJECT_E_CANT_VERSION_LOCKED", new Object[] {
                    dfcObject.getObjectId().getId(),
                    dfcObject.getLockOwner()
            });
        }
    }

    private void removeLock(boolean lockedByMe, IDfSysObject dfcObject) {
        // remove lock
        try {
            if (lockedByMe && dfcObject != null && dfcObject.isCheckedOut()) {
                dfcObject.cancelCheckout();
            }
        } catch (DfException de) {
            // Logged at trace and not rethrown, so a failed cancel in finally never replaces the
            // exception that caused the unwind.
            logger.trace("Caught exception while reverting checkout.", de);
        }
    }
}
