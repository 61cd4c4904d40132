/*
 * Describes repositories known to the local DFC client by reading its docbase map, without opening
 * a repository session. Both lookups build a Repository from the map entry at an index through
 * newRepository. They then attach the servers listed in that entry's server map through
 * getServers. A single static client helper is shared by all calls.
 */
package com.emc.documentum.rest.dfc.impl;

import com.documentum.com.DfClientX;
import com.documentum.com.IDfClientX;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfDocbaseMap;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.dfc.RepositoryManager;
import com.emc.documentum.rest.model.Repository;
import com.emc.documentum.rest.model.Server;

import java.util.ArrayList;
import java.util.List;

public final class RepositoryManagerImpl implements RepositoryManager {

    /**
     * Shared by every instance, and each call asks it for the local client again.
     */
    private static IDfClientX CLIENT_X = new DfClientX();

    /**
     * The connection broker's repository map carries no login domains, so the repository is the
     * same with or without them.
     */
    @Override
    public Repository get(String repositoryName, boolean includeDomains) throws DfException {
        return get(repositoryName);
    }

    @Override
    public Repository get(String repositoryName) throws DfException {
        IDfClient client = CLIENT_X.getLocalClient();
        IDfDocbaseMap repoMap = client.getDocbaseMap();
        int count = repoMap.getDocbaseCount();
        Repository repository = null;
        // The loop visits every entry without stopping at a match, so if a name appears twice the
        // later entry is kept; no match leaves the result null.
        for (int i = 0; i < count; i++) {
            String docbaseName = repoMap.getDocbaseName(i);
            // The comparison is exact and case-sensitive, and a null repositoryName never matches.
            if (docbaseName.equals(repositoryName)) {
                repository = newRepository(repoMap, i);
                IDfTypedObject server = repoMap.getServerMap(i);
                repository.setServers(getServers(server));
            }
        }
        return repository;
    }

    @Override
    public List<Repository> getRepositories() throws DfException {
        List<Repository> repositories = new ArrayList<Repository>();
        IDfClient client = CLIENT_X.getLocalClient();
        IDfDocbaseMap repoMap = client.getDocbaseMap();
        // number of repositories
        int count = repoMap.getDocbaseCount();
        // loop thru the repositories to get information
        for (int i = 0; i < count; i++) {
            Repository repository = newRepository(repoMap, i);
            IDfTypedObject server = repoMap.getServerMap(i);
            repository.setServers(getServers(server));
            repositories.add(repository);
        }
        return repositories;
    }

    private Repository newRepository(IDfDocbaseMap repoMap, int i) throws DfException {
        String docBaseId = repoMap.getDocbaseId(i);
        String description = repoMap.getDocbaseDescription(i);
        String name = repoMap.getDocbaseName(i);
        Repository repository = new Repository();
        // The docbase id string must parse as a decimal int; otherwise NumberFormatException
        // escapes to the caller.
        repository.setId(Integer.parseInt(docBaseId));
        repository.setName(name);
        repository.setDescription(description);
        return repository;
    }

    private static List<Server> getServers(IDfTypedObject serverObject) throws DfException {
        // The count of r_server_name values sets the number of servers, and host and version are
        // read at the same index i.
        int serverNumber = serverObject.getValueCount("r_server_name");
        List<Server> servers = new ArrayList<Server>();
        for (int i = 0; i < serverNumber; i++) {
            Server server = new Server();
            server.setName(serverObject.getRepeatingString("r_server_name", i));
            server.setHost(serverObject.getRepeatingString("r_host_name", i));
            server.setVersion(serverObject.getRepeatingString("r_server_version", i));
            // The broker host comes from the single-valued i_host_name, so every server in the
            // list gets the same value.
            server.setDocbroker(serverObject.getString("i_host_name"));
            servers.add(server);
        }
        return servers;
    }
}
