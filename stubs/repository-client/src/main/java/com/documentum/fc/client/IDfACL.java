// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;

public interface IDfACL extends IDfPersistentObject {
    void destroyACL(boolean removeIfReferenced) throws DfException;
    int getACLClass() throws DfException;
    String getDescription() throws DfException;
    String getDomain() throws DfException;
    String getObjectName() throws DfException;
    IDfList getPermissions() throws DfException;
    void grantPermit(IDfPermit permit) throws DfException;
    boolean isInternal() throws DfException;
    void revokePermit(IDfPermit permit) throws DfException;
    void setACLClass(int aCLClass) throws DfException;
    void setDescription(String description) throws DfException;
    void setDomain(String domain) throws DfException;
    void setObjectName(String objectName) throws DfException;
}
