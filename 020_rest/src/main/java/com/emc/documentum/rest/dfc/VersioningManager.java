package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.constant.CheckinPolicy;
import com.emc.documentum.rest.dfc.util.LockOptions;
import com.emc.documentum.rest.model.ContentfulObject;
import com.emc.documentum.rest.model.SysObject;

import java.io.InputStream;

/**
 * Versions: check-out, cancel check-out, check-in of a new version, current version.
 */
public interface VersioningManager {

    SysObject getCurrentVersion(String objectId) throws DfException;

    SysObject checkOut(String objectId, LockOptions options) throws DfException;

    void cancelCheckOut(String objectId, LockOptions options) throws DfException;

    /**
     * Checks in new properties only.
     */
    SysObject checkIn(String objectId, ContentfulObject object, String versionLabels, CheckinPolicy policy,
            boolean keepCurrent, boolean retainLock, String comment) throws DfException;

    /**
     * Checks in properties and the one content the object carries, as the given page.
     */
    SysObject checkIn(String objectId, ContentfulObject object, String versionLabels, CheckinPolicy policy,
            boolean keepCurrent, int page, String format, boolean retainLock, String comment) throws DfException;

    /**
     * Checks in a new content (stream) for the given object.
     */
    SysObject checkIn(String objectId, String sourceObjectId, String versionLabels, CheckinPolicy policy,
            boolean keepCurrent, InputStream content, int page, String format, long contentLength, String contentCharset,
            boolean retainLock, String comment) throws DfException;

    /**
     * Checks in several contents, all as primary content pages.
     */
    SysObject checkInWithContents(String objectId, ContentfulObject object, String versionLabels, CheckinPolicy policy,
            boolean keepCurrent, int page, boolean retainLock, String comment) throws DfException;

    /**
     * Checks in several contents: the first as primary content, the others as its renditions.
     */
    SysObject checkInWithRenditions(String objectId, ContentfulObject object, String versionLabels, CheckinPolicy policy,
            boolean keepCurrent, int page, boolean retainLock, String comment) throws DfException;
}
