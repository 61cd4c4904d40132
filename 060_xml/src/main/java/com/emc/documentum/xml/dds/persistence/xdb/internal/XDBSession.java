/*
 * Adapts a database session to the store Session interface. begin, commit and rollback go straight
 * to the wrapped session. Database errors on commit or rollback become CommitFailedException or
 * RollbackFailedException, each naming the store's alias. It keeps no state beyond the store, the
 * account and the session it was given.
 */
package com.emc.documentum.xml.dds.persistence.xdb.internal;

import com.emc.documentum.xml.dds.operation.exception.CommitFailedException;
import com.emc.documentum.xml.dds.operation.exception.RollbackFailedException;
import com.emc.documentum.xml.dds.persistence.Session;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.StoreType;
import com.emc.documentum.xml.dds.persistence.StoreUser;
import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.error.XhiveException;

/**
 * A transaction on an XML database store, over a database session.
 */
public class XDBSession implements Session {

    private final XDBStore store;
    private final StoreUser user;
    private final XhiveSessionIf session;

    /** A session over the store's own database session, as the store's default user. */
    public XDBSession(XDBStore store) {
        // Shares the store's own session, which XDBStore.getSession may open during this call. The
        // user stays null, so getUser reports no account.
        this(store, null, store.getSession());
    }

    XDBSession(XDBStore store, StoreUser user, XhiveSessionIf session) {
        this.store = store;
        this.user = user;
        this.session = session;
    }

    public Store getStore() {
        return store;
    }

    public StoreType getStoreType() {
        return StoreType.XDB;
    }

    public StoreUser getUser() {
        return user;
    }

    public XhiveSessionIf getSession() {
        return session;
    }

    public void begin() {
        session.begin();
    }

    public void commit() throws CommitFailedException {
        try {
            session.commit();
        } catch (XhiveException e) {
            throw new CommitFailedException("Commit on store " + store.getAlias() + " failed", e);
        }
    }

    public void rollback() throws RollbackFailedException {
        try {
            session.rollback();
        } catch (XhiveException e) {
            throw new RollbackFailedException("Rollback on store " + store.getAlias() + " failed", e);
        }
    }
}
