// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;

public interface IDfSearchStoreService {
    IDfSmartList createSearch(String p0, String p1, IDfSmartListDefinition p2, IDfResultsSet p3, IDfQueryStatus p4) throws DfException;
    IDfCollection getAllSearches(IDfSession p0) throws DfException;
    IDfCollection getCurrentUserSearches(IDfSession p0) throws DfException;
    IDfSmartList loadSearch(String p0) throws DfException;
}
