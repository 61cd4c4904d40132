// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.IDfId;

import com.documentum.fc.common.DfException;

public interface IDfUser extends IDfPersistentObject {
    String getACLName() throws DfException;
    IDfId getAliasSetId() throws DfException;
    int getClientCapability() throws DfException;
    String getDefaultFolder() throws DfException;
    String getDescription() throws DfException;
    int getFailedAuthenticationAttempts() throws DfException;
    String getHomeDocbase() throws DfException;
    String getUserAddress() throws DfException;
    String getUserDBName() throws DfException;
    String getUserGroupName() throws DfException;
    String getUserLoginName() throws DfException;
    String getUserName() throws DfException;
    String getUserOSDomain() throws DfException;
    String getUserOSName() throws DfException;
    int getUserPrivileges() throws DfException;
    String getUserSourceAsString() throws DfException;
    int getUserState() throws DfException;
    int getUserXPrivileges() throws DfException;
    boolean isGloballyManaged() throws DfException;
    boolean isGroup() throws DfException;
    boolean isWorkflowDisabled() throws DfException;
}
