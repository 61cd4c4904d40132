/*
 * Caches each repository's server version by repository name in a thread-safe static map, filled
 * when the class loads and again on each call to refresh.
 */
package com.emc.documentum.rest.dfc.util;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.RepositoryManager;
import com.emc.documentum.rest.dfc.impl.RepositoryManagerImpl;
import com.emc.documentum.rest.model.Repository;
import com.emc.documentum.rest.model.Server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static holder for the server version of each repository, keyed by repository name.
 */
public final class RepositoryVersionHolder {
    private static Map<String, String> versionMap = new ConcurrentHashMap<String, String>();

    static {
        // A DfException here becomes an IllegalStateException thrown from the static initializer,
        // so the class fails to load.
        refresh();
    }

    public static String getVersion(String rep) {
        // ConcurrentHashMap rejects null keys, hence the null check; unknown names also yield
        // null.
        return rep == null ? null : versionMap.get(rep);
    }

    /**
     * Entries are only added or overwritten, never removed, so a repository no longer listed keeps
     * its old version. Each repository's version is taken from its first server.
     */
    public static void refresh() {
        RepositoryManager repositoryManager = new RepositoryManagerImpl();
        try {
            List<Repository> list = repositoryManager.getRepositories();
            for (Repository r : list) {
                versionMap.put(r.getName(), ((Server) r.getServers().get(0)).getVersion());
            }
        } catch (DfException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Overwrites any existing entry; a null name or version throws, since the map accepts no
     * nulls.
     */
    public static void addVersion(String rep, String version) {
        versionMap.put(rep, version);
    }
}
