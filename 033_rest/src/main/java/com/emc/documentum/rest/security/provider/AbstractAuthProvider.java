/*
 * Base for the repository authentication providers. It holds the session manager store that
 * subclasses use to get a DFC session manager for a set of credentials, and it opens a repository
 * session through that manager. On failure it drops the cached entry for the failed credentials
 * and raises a Spring AuthenticationServiceException.
 */
package com.emc.documentum.rest.security.provider;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.dfc.AuthType;
import com.emc.documentum.rest.dfc.RepositorySessionManager;
import com.emc.documentum.rest.dfc.impl.MemoryRepositorySessionManager;
import com.emc.documentum.rest.dfc.util.DfcSessions;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.authentication.AuthenticationServiceException;

public abstract class AbstractAuthProvider {

    private static final Log LOGGER = LogFactory
            .getLog(AbstractAuthProvider.class);
    /**
     * Starts as the shared MemoryRepositorySessionManager instance; the setter replaces it, for
     * example with another RepositorySessionManager implementation.
     */
    protected RepositorySessionManager memoryRepositorySessionManager;

    public AbstractAuthProvider() {
        memoryRepositorySessionManager = MemoryRepositorySessionManager.INSTANCE;
    }

    public void setRepositorySessionManager(
            RepositorySessionManager repositorySessionManager) {
        memoryRepositorySessionManager = repositorySessionManager;
    }

    /**
     * Opening the session is the step that checks the credentials held by sm; a DfException here
     * is the login failure that subclasses catch.
     */
    protected IDfSession getSession(IDfSessionManager sm,
                                    String repositoryContext) throws DfException {
        IDfSession session = sm.getSession(repositoryContext);
        if (LOGGER.isTraceEnabled())
            LOGGER.trace(String.format("AUTHENTICATION: Succeed (%s)",
                    DfcSessions.toStringSessionManager(sm)));
        return session;
    }

    /**
     * Logs the failure at trace level, then throws an AuthenticationServiceException itself with
     * the general authentication message and the DfException as cause, so this call never returns
     * normally.
     */
    protected AuthenticationServiceException getWrappedException(
            IDfSessionManager sm, String repositoryContext, DfException e) {
        if (LOGGER.isTraceEnabled())
            LOGGER.trace(
                    String.format("AUTHENTICATION: Fail to repository %s (%s)",
                            repositoryContext,
                            DfcSessions.toStringSessionManager(sm)), e);
        throw new AuthenticationServiceException(
                MessageBundle.INSTANCE.get("E_GENERAL_AUTHENTICATION_ERROR"),
                e);
    }

    /**
     * Removes the stored session manager for this exact repository, user, password and auth type;
     * both providers call it when getting a session throws.
     */
    protected void clearCache(String repositoryContext, String user,
                              Object password, AuthType authenticationType) {
        memoryRepositorySessionManager.remove(repositoryContext, user, password,
                authenticationType);
    }

}
