/*
 * Exposes lightweight-object operations on a repository: finding the lightweight type that shares
 * a given parent, reading a lightweight object's parent, reparenting, materializing and
 * dematerializing. Each public method takes a session from the session repository and releases it
 * in a finally block, so the session goes back even when a DFC call throws. Reads ask for
 * getSession(false), while the changing operations use getSession(). Every id string that should
 * name a lightweight object passes through lightObject before any lightweight call is made on it.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfLightObject;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.emc.documentum.rest.attributeview.api.AttributeView;
import com.emc.documentum.rest.dfc.LightweightObjectManager;
import com.emc.documentum.rest.dfc.SessionAwareAbstractManager;
import com.emc.documentum.rest.dfc.conversion.TypedObjectConverter;
import com.emc.documentum.rest.dfc.query.QueryExecutor;
import com.emc.documentum.rest.dfc.util.DfcSessions;
import com.emc.documentum.rest.model.SysObject;

import java.util.List;

/**
 * Lightweight objects share the attributes of their parent (i_sharing_parent); materializing
 * gives one its own copy of them.
 */
public class LightweightObjectManagerImpl extends SessionAwareAbstractManager implements LightweightObjectManager {

    /**
     * The parent id is first normalised through DfId and then put into %s. RETURN_TOP 1 keeps the
     * result to at most one row, because the type is read from the first row only.
     */
    private static final String DQL_LIGHTWEIGHT_TYPE_BY_PARENT =
            "SELECT r_object_type FROM dm_sysobject WHERE i_sharing_parent = '%s' ENABLE (RETURN_TOP 1)";

    @Override
    public String getLightweightType(String sharingParentId) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession(false);
            List<IDfTypedObject> rows = QueryExecutor.run(session,
                    String.format(DQL_LIGHTWEIGHT_TYPE_BY_PARENT, new DfId(sharingParentId).getId()));
            // When no object shares the parent, the query returns no rows and the method returns
            // null instead of throwing.
            return rows.isEmpty() ? null : rows.get(0).getString("r_object_type");
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public SysObject getParentObject(String lightweightObjectId, AttributeView view) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession(false);
            // The lightweight object is loaded first, so an id that is not of a lightweight object
            // fails before the parent is fetched by its sharing-parent id.
            IDfPersistentObject parent = session.getObject(lightObject(session, lightweightObjectId).getSharingParent());
            return new TypedObjectConverter(parent, view).convert(SysObject.class);
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public SysObject reparent(String lightweightObjectId, String newParentId) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfLightObject object = lightObject(session, lightweightObjectId);
            // The new parent reaches the repository with the save on the next line. The result is
            // converted from the saved object with every attribute.
            object.reparent(new DfId(newParentId));
            object.save();
            return new TypedObjectConverter(object, AttributeView.ALL).convert(SysObject.class);
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public SysObject materialize(String lightweightObjectId) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            IDfLightObject object = lightObject(session, lightweightObjectId);
            // The result is converted, with all attributes, from the object as it stands once
            // materialize returns.
            object.materialize();
            return new TypedObjectConverter(object, AttributeView.ALL).convert(SysObject.class);
        } finally {
            DfcSessions.release(session);
        }
    }

    @Override
    public void dematerialize(String lightweightObjectId) throws DfException {
        IDfSession session = null;
        try {
            session = getSessionRepository().getSession();
            // Nothing is returned, so a caller that needs the object's state afterwards must read
            // it again.
            lightObject(session, lightweightObjectId).dematerialize();
        } finally {
            DfcSessions.release(session);
        }
    }

    /**
     * An id that is not of a lightweight object is reported as a bad id.
     */
    private static IDfLightObject lightObject(IDfSession session, String id) throws DfException {
        // getObject yields the concrete object for the id. Anything that is not an IDfLightObject,
        // such as a full sysobject, falls to the bad-id exception below, which is built from the
        // same id.
        IDfPersistentObject object = session.getObject(new DfId(id));
        if (!(object instanceof IDfLightObject)) {
            throw DfException.newBadIdException(new DfId(id));
        }
        return (IDfLightObject) object;
    }
}
