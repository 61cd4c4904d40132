package com.emc.documentum.rest.dfc;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;

/**
 * An interface which defines all the methods needed to get a session from
 * current context.
 * <p>
 * In normal mode, each request has a "current repository" and a "current user"
 * which is got from the repository name and credentials defined in headers.
 * </p>
 * <p>
 * In bulk mode, depends on which mode is enabled, it may get a new session each
 * time or reuse one session for all.
 * </p>
 *
 */
public interface RepositorySession {
    /**
     * Get a valid CONTEXT if <code>enable-context-session</code> is true
     * and transactional supported, or else get a PRIVATE (pool) session.
     * 
     * @return a session
     */
    IDfSession getSession() throws DfException;

    /**
     * Get a CONTEXT session if <code>newSession</code> is false, or get a PRIVATE session.
     * 
     * @param newSession
     *            Get a new session if true, or the 'current' session
     * @return a new session
     */
    IDfSession getSession(boolean newSession) throws DfException;

    /**
     * Returns a {@link RepositorySessionManager} object which can register and
     * release a session.
     * 
     * @return A <code>com.emc.documentum.rest.dfc.RepositorySessionManager</code> instance
     */
    RepositorySessionManager getRepositorySessionManager();
}
