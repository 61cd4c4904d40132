package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.model.Repository;

import java.util.List;

/**
 *
 * RepositoryManager provides the capability to query repositories in current context.
 *
 */
public interface RepositoryManager {
    /**
     * Gets one repository by name. getRepositories lists every repository in the current context.
     */
    Repository get(String name) throws DfException;

    /**
     * The repository, with its login domains when asked for and known.
     */
    Repository get(String name, boolean includeDomains) throws DfException;

    List<Repository> getRepositories() throws DfException;
}
