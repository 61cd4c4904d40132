/*
 * Supplies the DFC session for the current request. It reuses a session already bound to the
 * context when context sessions are enabled. Otherwise it looks up the cached session manager for
 * the login held in RepositoryContextHolder and opens a private or shared session from it. A newly
 * opened session is then bound to the context, with a transaction begun first when the context is
 * transactional, so later getSession calls in that context return the same session.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.CommonConfig;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.dfc.ContextSessionManager;
import com.emc.documentum.rest.dfc.RepositorySession;
import com.emc.documentum.rest.dfc.RepositorySessionManager;
import com.emc.documentum.rest.dfc.util.DfcSessions;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class MemoryRepositorySession implements RepositorySession {

    private static final Log logger = LogFactory.getLog(MemoryRepositorySession.class);

    /**
     * Every instance uses the enum singleton, so session managers cached there are reused across
     * requests and threads.
     */
    private RepositorySessionManager sessionManagerRepository = MemoryRepositorySessionManager.INSTANCE;

    @Autowired
    private ContextSessionManager contextSessionManager;

    public MemoryRepositorySession() {
        if (contextSessionManager == null) {
            contextSessionManager = new ThreadLocalContextSessionManager();
        }
    }

    @Override
    public IDfSession getSession(boolean usePrivate) throws DfException {
        // A bound context session wins over usePrivate, so a caller asking for a private session
        // may still get the context one.
        IDfSession session = getContextSession();
        if (session != null) {
            if (logger.isTraceEnabled()) {
                logger.trace(String.format("Get CONTEXT %s.", DfcSessions.toStringSession(session)));
            }
            return session;
        }

        String user = RepositoryContextHolder.getLoginName();
        Object pwd = RepositoryContextHolder.getPassword();
        String repoId = RepositoryContextHolder.getRepositoryName();
        AuthType authType = RepositoryContextHolder.getAuthType();

        IDfSessionManager sm = sessionManagerRepository.get(repoId, user, pwd, authType);

        // With context sessions on, a new session is always opened with newSession rather than
        // taken shared with getSession, because it is about to be bound to the context and
        // possibly put into a transaction.
        usePrivate = usePrivate || contextSessionManager.isContextSessionEnabled();
        session = usePrivate ? sm.newSession(repoId) : sm.getSession(repoId);
        if (logger.isTraceEnabled()) {
            logger.trace(String.format("Get %s %s from %s.", (usePrivate ? "PRIVATE" : "SHARED"),
                DfcSessions.toStringSession(session), DfcSessions.toStringSessionManager(sm)));
        }

        setContextSession(session);

        return session;
    }

    @Override
    public IDfSession getSession() throws DfException {
        // The private-versus-shared choice comes from CommonConfig.
        return getSession(CommonConfig.INSTANCE.preferPrivateDfcSessions());
    }

    @Override
    public RepositorySessionManager getRepositorySessionManager() {
        return sessionManagerRepository;
    }

    private IDfSession getContextSession() {
        return contextSessionManager.isContextSessionEnabled() ? contextSessionManager.getContextSession() : null;
    }

    /**
     * Does nothing when context sessions are disabled, so the session is then returned unbound and
     * the next call opens another one.
     */
    private void setContextSession(IDfSession session) throws DfException {
        if (contextSessionManager.isContextSessionEnabled()) {
            if (contextSessionManager.isContextSessionTransactional()) {
                session.beginTrans();
            }
            if (logger.isTraceEnabled()) {
                logger.trace(String.format("Set CONTEXT %s [transactional=%s].",
                    DfcSessions.toStringSession(session), contextSessionManager.isContextSessionTransactional()));
            }
            contextSessionManager.setContextSession(session);
        }
    }
}
