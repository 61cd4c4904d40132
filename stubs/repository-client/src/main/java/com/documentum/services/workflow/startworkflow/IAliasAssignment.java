// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.workflow.startworkflow;

import com.documentum.fc.common.IDfList;

import com.documentum.fc.common.DfException;

public interface IAliasAssignment {
    int getAliasCategory() throws DfException;
    String getAliasDescription() throws DfException;
    String getAliasName() throws DfException;
    String getAliasValue() throws DfException;
    IDfList getWhereUsedActivityNames() throws DfException;
    void setAliasValue(String aliasValue) throws DfException;
}
