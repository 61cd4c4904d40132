/*
 * Manages a per-request repository context session by passing every state read and write to
 * RepositoryContextHolder, which keeps the enabled flag, the transactional flag and the session.
 * Callers enable the context and set a session, then either complete it, which commits an active
 * transaction, or abort it; both end by clearing the holder. executeWithinTheContextTran wraps a
 * callable in that lifecycle unless a context is already enabled, in which case it joins it.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.ContextSessionManager;

import java.util.concurrent.Callable;

public class ThreadLocalContextSessionManager implements ContextSessionManager {
    @Override
    public void enableContextSession(boolean makeTransactional) {
        RepositoryContextHolder.setContextSessionEnabled(true);
        RepositoryContextHolder.setContextSessionTransactional(makeTransactional);
    }

    @Override
    public boolean isContextSessionEnabled() {
        return RepositoryContextHolder.isContextSessionEnabled();
    }

    @Override
    public boolean isContextSessionTransactional() {
        return RepositoryContextHolder.isContextSessionTransactional();
    }

    @Override
    public IDfSession getContextSession() {
        return RepositoryContextHolder.getContextSession();
    }

    @Override
    public void setContextSession(IDfSession session) {
        RepositoryContextHolder.setContextSession(session);
    }

    @Override
    public void completeContextSession() throws DfException {
        IDfSession session = RepositoryContextHolder.getContextSession();
        // Commit happens only when a transaction is active, and the finally block clears the
        // holder even if commitTrans throws.
        try {
            if (session != null && session.isTransactionActive()) {
                session.commitTrans();
            }
        } finally {
            RepositoryContextHolder.safeClearContextSession();
        }
    }

    @Override
    public void abortContextSession() {
        // Abort does no commit and relies wholly on safeClearContextSession.
        RepositoryContextHolder.safeClearContextSession();
    }

    @Override
    public <T> T executeWithinTheContextTran(Callable<T> callable) throws DfException {
        // An already enabled context is joined, so its outer owner stays responsible for
        // completing or aborting it.
        if (isContextSessionEnabled()) {
            return call(callable);
        }
        enableContextSession(true);
        // Stays false if the callable or the commit throws, so the finally block aborts; a
        // callable throwing DfException gets an abort and the exception still propagates.
        boolean completed = false;
        try {
            T result = call(callable);
            completeContextSession();
            completed = true;
            return result;
        } finally {
            if (!completed) {
                abortContextSession();
            }
        }
    }

    private static <T> T call(Callable<T> callable) throws DfException {
        try {
            return callable.call();
        } catch (DfException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
