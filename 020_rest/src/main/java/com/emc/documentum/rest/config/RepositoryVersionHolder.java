/*
 * Caches the server version of each repository by repository name, filled when the class loads and
 * again on each later refresh call. Refresh only adds or overwrites entries and records the
 * version of each repository's first listed server.
 */
package com.emc.documentum.rest.config;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.RepositoryManager;
import com.emc.documentum.rest.dfc.impl.RepositoryManagerImpl;
import com.emc.documentum.rest.model.Repository;
import com.emc.documentum.rest.model.Server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RepositoryVersionHolder {
    private static Map<String, String> versionMap = new ConcurrentHashMap<String, String>();
    
    static{
        // A DFC failure here surfaces as the IllegalStateException from refresh, which the JVM
        // wraps in ExceptionInInitializerError during class loading.
        refresh();
    }
    
    public static String getVersion(String rep) {
    	// ConcurrentHashMap rejects a null key, so null is answered here instead.
    	if (rep == null) return null;

        return versionMap.get(rep);
    }
    
    public static void refresh() {
        RepositoryManager repositoryManager = new RepositoryManagerImpl();
        try{
            List<Repository> list = repositoryManager.getRepositories();
            for(Repository r : list){
                versionMap.put(r.getName(), ((Server) r.getServers().get(0)).getVersion());
            }
        }catch(DfException e){
            throw new IllegalStateException(e);
        }
    }
    
    public static void addVersion(String rep, String version) {
        versionMap.put(rep, version);
    }
}
