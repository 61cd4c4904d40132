package com.emc.documentum.xml.dds.persistence;

import com.emc.documentum.xml.dds.operation.exception.CommitFailedException;
import com.emc.documentum.xml.dds.operation.exception.RollbackFailedException;

/**
 * A unit of work on one store, as one store account: what is done through it becomes lasting on
 * commit.
 */
public interface Session {

    Store getStore();

    StoreType getStoreType();

    StoreUser getUser();

    /** The store's own session object (for an XML database store, its database session). */
    Object getSession();

    void begin();

    void commit() throws CommitFailedException;

    void rollback() throws RollbackFailedException;
}
