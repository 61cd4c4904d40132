/*
 * Hands DFC sessions back to the session manager that issued them and builds trace strings that
 * identify sessions and session managers. A session held by the current repository context is left
 * unreleased, since the context still uses it. Every trace message in release is guarded by
 * isTraceEnabled, so the string helpers run only when tracing is on. The session string comes from
 * reading private fields of the session handle classes by reflection. If that fails, it falls back
 * to the session id, docbase and login user.
 */
package com.emc.documentum.rest.dfc.util;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.impl.session.SessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.RepositoryContextHolder;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility to work with DFC session.
 */
public final class DfcSessions {

    private static final Log logger= LogFactory.getLog(DfcSessions.class);

    /**
     * Return the session to its origin session manager.
     * @param session The session handler
     */
    public static void release(IDfSession session) {
        // A null session is ignored, so callers can release in a finally block without checking
        // first.
        if (null != session) {
            if (RepositoryContextHolder.isContextSessionEnabled()) {
                IDfSession localSession= RepositoryContextHolder.getContextSession();
                // The check compares references, so only the exact handle held by the context is
                // skipped; any other handle, even to the same repository, is still released.
                if (session == localSession) {
                    if (logger.isTraceEnabled()) {
                        logger.trace(String.format("Skip releasing context %s .", toStringSession(session)));
                    }
                    // Releasing here would hand back a session the context keeps using for later
                    // calls.
                    return;
                }
            }

            // self release session
            IDfSessionManager sm= session.getSessionManager();
            if (logger.isTraceEnabled()) {
                logger.trace(String.format("Release %s from %s.", toStringSession(session), toStringSessionManager(sm)));
            }
            // Each session goes back to the manager it reports itself, not to a manager passed in
            // by the caller.
            sm.release(session);
        }
    }

    public static String toStringSessionManager(IDfSessionManager sessionManager) {
        if (null == sessionManager) {
            return null;
        }
        // The cast reaches getUsersForTracing, which the IDfSessionManager interface does not
        // offer, so any other implementation fails here.
        SessionManager sm= (SessionManager)sessionManager;
        String[] users= sm.getUsersForTracing();
        StringBuilder builder= new StringBuilder("SessionManager{");
        builder.append("users=");
        builder.append(Arrays.toString(users));
        builder.append("}");
        builder.append('@');
        builder.append(sessionManager.hashCode());
        return builder.toString();
    }


    public static String toStringSession(IDfSession session) {
        if (null == session) {
            return null;
        }
        return String.format("%s@%s", toString(session), session.hashCode());
    }


    public static String toStringSessionManagerList(List<IDfSessionManager> sessionManagerList) {
        StringBuilder builder= new StringBuilder();

        if (sessionManagerList != null) {
            builder.append("[ ");
            for (IDfSessionManager sm : sessionManagerList) {
                builder.append(toStringSessionManager(sm)).append(", ");
            }
            builder.append("]");
        }

        return builder.toString();
    }


    // reads the wrapped session through reflection, falling back to its id, docbase and user
    private static String toString(IDfSession session) {
        try {
            Object mData= null;
            Object mSession= null;

            String className= session.getClass().getName();
            // The handle's class name decides which private field holds the wrapped data: m_data
            // for StrongSessionHandle, m_currentSession for DynamicSessionHandle; any other
            // session is treated as the data object itself.
            if (className.contains("StrongSessionHandle") || className.contains("DynamicSessionHandle")) {
                String dataName= className.contains("StrongSessionHandle") ? "m_data" : "m_currentSession";
                Field privateDataField= session.getClass().getDeclaredField(dataName);
                privateDataField.setAccessible(true);
                mData= privateDataField.get(session);
            } else {
                mData= session;
            }

            // getDeclaredField searches only the data object's own class, so an m_session
            // inherited from a superclass is not found and ends in the fallback below.
            Field privateSessionField= mData.getClass().getDeclaredField("m_session");
            privateSessionField.setAccessible(true);
            mSession= privateSessionField.get(mData);

            return mSession.toString();
        } catch (Exception e) {
            if (logger.isTraceEnabled()) {
                logger.trace("Error to get session string: " + e.getMessage());
            }

            try {
                return String.format("Session{id=%s, docbase=%s, user=%s}",
                        session.getSessionId(), session.getDocbaseName(), session.getLoginUserName());
            } catch (DfException ex) {
                // If any of the three lookups throws, the fixed text is returned in place of a
                // partial string.
                return "Session{NULL}";
            }
        }
    }
}
