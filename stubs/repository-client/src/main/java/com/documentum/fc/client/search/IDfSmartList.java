// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.common.DfException;

import com.documentum.fc.client.IDfSysObject;

public interface IDfSmartList extends IDfSysObject {
    boolean areResultsSaved() throws DfException;
    String getObjectName() throws DfException;
    String getQueryDefinitionType() throws DfException;
    IDfQueryStatus getQueryStatus() throws DfException;
    int getResultsCount() throws DfException;
    IDfResultsSet getResultsSet() throws DfException;
    IDfSmartListDefinition getSmartListDefinition(IDfSearchService service) throws DfException, java.io.IOException;
    void setObjectName(String objectName) throws DfException;
    void setQueryStatus(IDfQueryStatus queryStatus) throws DfException;
    void setResultsSet(IDfResultsSet resultsSet) throws DfException;
    void setSmartListDefinition(IDfSmartListDefinition smartListDefinition) throws DfException;
    void setTitle(String title) throws DfException;
    void save(String folderPath, boolean saveResults, boolean isPrivate) throws DfException;
}
