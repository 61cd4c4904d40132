/*
 * Reads, attaches and detaches aspects on repository objects, and looks up an aspect type
 * definition by name. Each public method borrows a session from getSessionRepository() and hands
 * it back through DfcSessions.release in a finally block, so the session is returned on success
 * and on failure. The two attach paths read the current aspect names once through
 * allAspectsAttached. They attach only names not yet present and call save once after the loop.
 * Reports of attached aspects pair the name list with isWriteable. Every object is cast to
 * IDfAspects, so one that does not implement it fails with a ClassCastException.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.DfNoMatchException;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.aspect.IDfAspects;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.IDfList;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.AspectManager;
import com.emc.documentum.rest.dfc.SessionAwareAbstractManager;
import com.emc.documentum.rest.dfc.conversion.TypedObjectConverter;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.AspectTypeObject;
import com.emc.documentum.rest.model.ObjectAspects;
import com.emc.documentum.rest.model.PersistentObject;
import com.emc.documentum.rest.util.LogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AspectManagerImpl extends SessionAwareAbstractManager implements
        AspectManager {
    private static final Log logger = LogFactory.getLog(AspectManagerImpl.class);
    /** the write permit level of an ACL */
    private static final int WRITE_PERMIT = 6;

    /**
     * Loads the DFC object by the id of the given model object, attaches what is missing and saves
     * once after all attaches, not once per aspect.
     */
    @Override
    public void attachAspects(PersistentObject object, List<String> aspectNames) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfPersistentObject dfcObject = session.getObject(new DfId(
                    object.getId()));
            // The attached list is read once before the loop and updated as aspects are attached, so
            // a name repeated in aspectNames is skipped.
            List<String> allAttachedAspects = allAspectsAttached(dfcObject);
            for (String aspectName : aspectNames) {
                if (!allAttachedAspects.contains(aspectName)) {
                    attachAspect(dfcObject, aspectName);
                    allAttachedAspects.add(aspectName);
                } else {
                    LogHelper.debugWithCode(logger,
                            "L_SKIP_ATTACHING_ATTACHED_ASPECT", new Object[] {
                                aspectName, object.getId() });
                }
            }
            // The save runs only after the whole loop, so an attach that throws skips it and jumps
            // to the logging catch.
            dfcObject.save();
        } catch (DfException e) {
            // A DfException is logged here and rethrown, so the caller sees the failure.
            LogHelper.errorWithCode(logger, e,
                    "L_FAILED_TO_ATTACH_ASPECTS", new Object[] { Arrays.toString(aspectNames.toArray()) });
            throw e;
        } finally {
            DfcSessions.release(session);
        }

    }

    /**
     * Read-only lookup: returns the object's current aspect names with its writability and never
     * saves.
     */
    @Override
    public ObjectAspects getAttachedAspect(String objectId) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfPersistentObject dfcObject = session.getObject(new DfId(objectId));
            return new ObjectAspects(objectId, allAspectsAttached(dfcObject), isWriteable(dfcObject));
        } finally {
            DfcSessions.release(session);
        }
    }

    /**
     * Uses the same skip-if-present rule as attachAspects but without logging. The list is read
     * again after the save, so the result reflects the object as saved. Example: with [a] attached
     * and names {a, b, b}, only b is attached, once, and the result lists [a, b].
     */
    @Override
    public ObjectAspects attachAspect(String objectId, String[] aspectNames) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfPersistentObject dfcObject = session.getObject(new DfId(objectId));
            List<String> attached = allAspectsAttached(dfcObject);
            for (String aspectName : aspectNames) {
                if (!attached.contains(aspectName)) {
                    attachAspect(dfcObject, aspectName);
                    attached.add(aspectName);
                }
            }
            dfcObject.save();
            return new ObjectAspects(objectId, allAspectsAttached(dfcObject), isWriteable(dfcObject));
        } finally {
            DfcSessions.release(session);
        }
    }

    /**
     * Detaches each name in array order and saves once at the end; unlike the attach paths it does
     * not read the current aspect list first.
     */
    @Override
    public void detachAspect(String objectId, String[] aspectNames) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfPersistentObject dfcObject = session.getObject(new DfId(objectId));
            for (String aspectName : aspectNames) {
                ((IDfAspects) dfcObject).detachAspect(aspectName, null);
            }
            dfcObject.save();
        } finally {
            DfcSessions.release(session);
        }
    }

    /**
     * Finds the dmc_aspect_type whose object_name equals the name and converts it to the model
     * with the requested attribute view; the locale argument is not used by this body.
     */
    @Override
    public AspectTypeObject getAspectType(String aspectName, AttributeView view, String locale) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            // the caller passes the name already escaped for a DQL string literal
            IDfPersistentObject aspectType = session.getObjectByQualification(
                    String.format("dmc_aspect_type where object_name = '%s'", aspectName));
            // A missing type becomes a DfNoMatchException carrying the name, so callers never
            // receive null from this method.
            if (aspectType == null) {
                throw new DfNoMatchException(aspectName);
            }
            return new TypedObjectConverter(aspectType, view).convert(AspectTypeObject.class);
        } finally {
            DfcSessions.release(session);
        }
    }

    /**
     * Whether the user may write the object (write permit or more on a sysobject).
     */
    private static boolean isWriteable(IDfPersistentObject dfcObject) throws DfException {
        // Any object that is not a sysobject counts as writable; for a sysobject a permit of 5
        // gives false and 6 or more gives true.
        return !(dfcObject instanceof IDfSysObject) || ((IDfSysObject) dfcObject).getPermit() >= WRITE_PERMIT;
    }

    /**
     * Copies the DFC IDfList into a new ArrayList, which the attach loops extend as they go. An
     * object with no aspects yields an empty list.
     */
    private List<String> allAspectsAttached(IDfPersistentObject persistentObject) throws DfException {
        List<String> allAspectsAttached = new ArrayList<String>();
        IDfList aspectsList = ((IDfAspects) persistentObject).getAspects();
        for (int i = 0; i < aspectsList.getCount(); i++) {
            allAspectsAttached.add((String) aspectsList.get(i));
        }
        return allAspectsAttached;
    }

    /**
     * Passes a null callback to DFC. Package-private and static, so other classes in this package
     * can attach without an instance.
     */
    static void attachAspect(IDfPersistentObject persistentObject, String aspectName) throws DfException {
        ((IDfAspects) persistentObject).attachAspect(aspectName, null);
    }

}
