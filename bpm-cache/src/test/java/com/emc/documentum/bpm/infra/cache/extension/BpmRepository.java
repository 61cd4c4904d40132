package com.emc.documentum.bpm.infra.cache.extension;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfLoginInfo;
import com.emc.documentum.bpm.infra.cache.Cache;

/**
 * Test scaffolding: the in-memory repository "demo", a session manager on it as the calling
 * thread's docbase, and CacheManagerFactory initialized once for the test JVM (each test class runs
 * in a JVM of its own) with the given currency check interval.
 */
final class BpmRepository {

    static final String DOCBASE = "demo";

    static IDfSessionManager sessionManager;

    static synchronized void start(int cacheCurrencyCheckIntervalMinutes) throws DfException {
        if (sessionManager == null) {
            sessionManager = DfClient.getLocalClient().newSessionManager();
            sessionManager.setIdentity(DOCBASE, new DfLoginInfo("dmadmin", "dmadmin"));
            ClientContext.setDocbaseInfo(sessionManager, DOCBASE);
            CacheManagerFactory.init(new DocbaseConnectionInfo(), cacheCurrencyCheckIntervalMinutes);
        }
        ClientContext.setDocbaseInfo(sessionManager, DOCBASE);
    }

    static Cache cache(String name) {
        return CacheManagerFactory.getCacheManager().getCache(name);
    }

    /**
     * Saves a new object: attribute names and values in pairs; a String or Integer sets a single
     * value, a String[], int[] or double[] appends repeating values.
     */
    static IDfPersistentObject create(String type, Object... attributes) throws DfException {
        IDfSession session = sessionManager.getSession(DOCBASE);
        try {
            IDfPersistentObject object = session.newObject(type);
            set(object, attributes);
            return object;
        } finally {
            sessionManager.release(session);
        }
    }

    /**
     * Sets or appends more attribute values on a saved object and saves it again.
     */
    static IDfPersistentObject update(IDfPersistentObject saved, Object... attributes) throws DfException {
        IDfSession session = sessionManager.getSession(DOCBASE);
        try {
            IDfPersistentObject object = session.getObject(saved.getObjectId());
            set(object, attributes);
            return object;
        } finally {
            sessionManager.release(session);
        }
    }

    static String id(IDfPersistentObject object) throws DfException {
        return object.getObjectId().getId();
    }

    private static void set(IDfPersistentObject object, Object... attributes) throws DfException {
        for (int i = 0; i < attributes.length; i += 2) {
            String name = (String) attributes[i];
            Object value = attributes[i + 1];
            if (value instanceof Integer) {
                object.setInt(name, (Integer) value);
            } else if (value instanceof String[]) {
                for (String s : (String[]) value) {
                    object.appendString(name, s);
                }
            } else if (value instanceof int[]) {
                for (int n : (int[]) value) {
                    object.appendInt(name, n);
                }
            } else if (value instanceof double[]) {
                for (double d : (double[]) value) {
                    object.appendDouble(name, d);
                }
            } else {
                object.setString(name, (String) value);
            }
        }
        object.save();
    }
}
