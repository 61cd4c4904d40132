// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;

public interface IDfSearchStoreService {
    IDfSmartList createSearch(String name, String description, IDfSmartListDefinition definition, IDfResultsSet results, IDfQueryStatus status) throws DfException;
    IDfCollection getAllSearches(IDfSession session) throws DfException;
    IDfCollection getCurrentUserSearches(IDfSession session) throws DfException;
    IDfSmartList loadSearch(String id) throws DfException;
}
