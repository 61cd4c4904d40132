package com.emc.documentum.rest.dfc;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;

import java.util.concurrent.Callable;

/**
 * Controls a per-context session; completing it can throw DfException, while aborting declares no
 * checked exception.
 */
public interface ContextSessionManager {
    public void enableContextSession(boolean transactional);

    public boolean isContextSessionEnabled();

    public boolean isContextSessionTransactional();

    public void completeContextSession() throws DfException;

    public void abortContextSession();

    public IDfSession getContextSession();

    public void setContextSession(IDfSession contextSession);

    /**
     * Runs the callable in the context session's transaction: inside the one already open, or in
     * a new one that is committed when the callable returns and aborted when it fails.
     */
    public <T> T executeWithinTheContextTran(Callable<T> callable) throws DfException;
}
