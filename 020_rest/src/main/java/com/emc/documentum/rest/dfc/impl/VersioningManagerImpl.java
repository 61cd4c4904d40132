/*
 * Versioning operations for the REST layer (current version, check-out, cancel check-out and
 * check-in), handed on to the injected sysobject manager. The single-content check-in overloads
 * pass their arguments straight through. The multi-content variants share checkInMany: it checks
 * in the first content, then adds each further content to the new version through the content
 * manager, either as a further page or as a rendition. When further contents were added, the
 * returned object is read again so that it reflects them.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfRuntimeException;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.constant.CheckinPolicy;
import com.emc.documentum.rest.dfc.ContentManager;
import com.emc.documentum.rest.dfc.SysObjectManager;
import com.emc.documentum.rest.dfc.VersioningManager;
import com.emc.documentum.rest.dfc.util.LockOptions;
import com.emc.documentum.rest.model.ContentDataSource;
import com.emc.documentum.rest.model.ContentfulObject;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.util.CloseableHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Check-out, cancel check-out and check-in through the sysobject manager; contents beyond the
 * first are added to the new version afterwards, as further pages or as renditions.
 */
public class VersioningManagerImpl implements VersioningManager {

    /**
     * Injected by Spring. Every operation in this class ends in a call on this manager.
     */
    @Autowired
    private SysObjectManager dfcSysObjectManager;

    /**
     * Injected by Spring and used only by checkInMany, to add the contents after the first.
     */
    @Autowired
    private ContentManager dfcContentManager;

    @Override
    public SysObject getCurrentVersion(String objectId) throws DfException {
        return dfcSysObjectManager.getCurrentVersion(objectId);
    }

    @Override
    public SysObject checkOut(String objectId, LockOptions options) throws DfException {
        return dfcSysObjectManager.checkOut(objectId);
    }

    @Override
    public void cancelCheckOut(String objectId, LockOptions options) throws DfException {
        dfcSysObjectManager.cancelCheckOut(objectId);
    }

    @Override
    public SysObject checkIn(String objectId, ContentfulObject object, String versionLabels, CheckinPolicy policy,
            boolean keepCurrent, boolean retainLock, String comment) throws DfException {
        return dfcSysObjectManager.checkIn(objectId, object, versionLabels, policy, keepCurrent, retainLock, comment);
    }

    @Override
    public SysObject checkIn(String objectId, ContentfulObject object, String versionLabels, CheckinPolicy policy,
            boolean keepCurrent, int page, String format, boolean retainLock, String comment) throws DfException {
        // Same as the overload above, but with an explicit page and format for the content carried
        // by the object.
        return dfcSysObjectManager.checkIn(objectId, object, versionLabels, policy, keepCurrent, page, format, retainLock,
                comment);
    }

    @Override
    public SysObject checkIn(String objectId, String sourceObjectId, String versionLabels, CheckinPolicy policy,
            boolean keepCurrent, InputStream content, int page, String format, long contentLength, String contentCharset,
            boolean retainLock, String comment) throws DfException {
        // Checks in a raw stream of the stated length as the content at the given page and format.
        // sourceObjectId is passed on as given.
        return dfcSysObjectManager.checkIn(objectId, sourceObjectId, versionLabels, policy, keepCurrent, content, page,
                format, contentLength, retainLock, comment);
    }

    @Override
    public SysObject checkInWithContents(String objectId, ContentfulObject object, String versionLabels,
            CheckinPolicy policy, boolean keepCurrent, int page, boolean retainLock, String comment) throws DfException {
        // Further contents become further pages of the new version (asRenditions false).
        return checkInMany(objectId, object, versionLabels, policy, keepCurrent, page, retainLock, comment, false);
    }

    @Override
    public SysObject checkInWithRenditions(String objectId, ContentfulObject object, String versionLabels,
            CheckinPolicy policy, boolean keepCurrent, int page, boolean retainLock, String comment) throws DfException {
        // Further contents become renditions of the checked-in page (asRenditions true).
        return checkInMany(objectId, object, versionLabels, policy, keepCurrent, page, retainLock, comment, true);
    }

    private SysObject checkInMany(String objectId, ContentfulObject object, String versionLabels, CheckinPolicy policy,
            boolean keepCurrent, int page, boolean retainLock, String comment, boolean asRenditions) throws DfException {
        // Precondition: the object carries at least one content. With an empty list, get(0) throws
        // IndexOutOfBoundsException before anything is checked in.
        List<ContentDataSource> contents = object.getContents();
        ContentDataSource first = contents.get(0);
        // The check-in itself uses the first content's format and creates the new version. Every
        // later addition targets that new version's id.
        SysObject checkedIn = dfcSysObjectManager.checkIn(objectId, object, versionLabels, policy, keepCurrent, page,
                first.getFormat(), retainLock, comment);
        // The loop starts at 1 because the first content already went in with the check-in.
        for (int i = 1; i < contents.size(); i++) {
            ContentDataSource content = contents.get(i);
            InputStream stream = null;
            try {
                stream = content.getData().getInputStream();
                if (asRenditions) {
                    // A rendition attaches to the same page as the checked-in content and carries
                    // its own format and page modifier.
                    dfcContentManager.setRendition(checkedIn.getId(), stream, content.getFormat(), null, page,
                            content.getModifier(), false);
                } else {
                    // each further content becomes the next page of the new version
                    dfcContentManager.setPrimaryContent(checkedIn.getId(), stream, content.getFormat(), null, page + i,
                            false, null, null);
                }
            } catch (IOException ioe) {
                // An IOException from opening a content's data is rethrown unchecked, because the
                // method declares only DfException.
                throw new DfRuntimeException(ioe);
            } finally {
                // Each stream is closed after its content is added, whether or not the addition
                // succeeded.
                CloseableHelper.close(stream);
            }
        }
        // With one content, the check-in result is returned as is. With more, the object is read
        // again with all attributes, so the added pages or renditions appear in the result.
        return contents.size() > 1 ? dfcSysObjectManager.getObjectById(checkedIn.getId(), AttributeView.ALL, false, false,
                SysObject.class) : checkedIn;
    }
}
