package com.emc.documentum.xml.dds.util;

import com.emc.documentum.xml.dds.persistence.Session;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.StoreUser;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBSession;
import com.emc.documentum.xml.dds.persistence.xdb.internal.XDBStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The sessions a piece of work has open, one per store, opened on first use.
 */
public class SessionPool {

    private final Map<String, Session> sessions = new LinkedHashMap<String, Session>();

    public synchronized Session getSession(Store store) {
        Session session = sessions.get(store.getAlias());
        if (session == null) {
            if (!(store instanceof XDBStore)) {
                throw new IllegalArgumentException("No sessions on store " + store.getAlias());
            }
            session = new XDBSession((XDBStore) store);
            session.begin();
            sessions.put(store.getAlias(), session);
        }
        return session;
    }

    /** Adds a session another piece of work opened, for the store and account. */
    public synchronized void put(Store store, StoreUser user, Session session) {
        sessions.put(store.getAlias(), session);
    }

    public synchronized Collection<Session> getSessions() {
        return new ArrayList<Session>(sessions.values());
    }

    /** Forgets the sessions (after they were committed or rolled back). */
    public synchronized void clear() {
        sessions.clear();
    }
}
