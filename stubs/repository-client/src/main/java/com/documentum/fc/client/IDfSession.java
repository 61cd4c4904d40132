// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.IDfLoginInfo;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfSession {
    void abortTrans() throws DfException;
    void beginTrans() throws DfException;
    DormantStatus checkDormantStatus(boolean projected) throws DfException;
    void commitTrans() throws DfException;
    void disableSaveInDormantState() throws DfException;
    void enableSaveInDormantState() throws DfException;
    String getDocbaseId() throws DfException;
    String getDocbaseName() throws DfException;
    IDfFolder getFolderByPath(String path) throws DfException;
    IDfFormat getFormat(String formatName) throws DfException;
    IDfGroup getGroup(String groupName) throws DfException;
    IDfLoginInfo getLoginInfo() throws DfException;
    String getLoginTicketEx(Object userName, String scope, int timeout, boolean singleUse, Object serverName) throws DfException;
    String getLoginTicketForUser(String userName) throws DfException;
    String getLoginUserName() throws DfException;
    IDfPersistentObject getObject(IDfId id) throws DfException;
    IDfPersistentObject getObjectByPath(String path) throws DfException;
    IDfPersistentObject getObjectByQualification(String qualification) throws DfException;
    IDfTypedObject getObjectWithCaching(IDfId id, Object typeName, Object className, String currencyCheck, boolean usePersistentCache, boolean useSharedCache) throws DfException;
    IDfRelationType getRelationType(String relationName) throws DfException;
    String getServerVersion() throws DfException;
    String getSessionId() throws DfException;
    IDfSessionManager getSessionManager();
    IDfType getType(String typeName) throws DfException;
    /**
     * The Object parameters here are looser than the real session's String attribute name, IDfId
     * policy and String state.
     */
    IDfTypedObject getTypeDescription(String typeName, Object attrName, Object policyId, Object state) throws DfException;
    IDfTypedObject getTypeDescription(String typeName, String attrName, Object policyId, Object state) throws DfException;
    IDfUser getUser(String userName) throws DfException;
    boolean isTransactionActive() throws DfException;
    boolean makeActive() throws DfException;
    boolean makeActive(boolean allServers) throws DfException;
    IDfTypedObject newLightObject(String typeName, IDfId sharingParent) throws DfException;
    IDfPersistentObject newObject(String typeName) throws DfException;
    /**
     * This overload exists only in the stub; the real session takes the type name as a String.
     */
    IDfPersistentObject newObject(Object typeName) throws DfException;
    boolean projectActiveStatus() throws DfException;
    boolean projectDormantStatus() throws DfException;
    boolean requestDormancy() throws DfException;
    boolean requestDormancy(boolean allServers) throws DfException;
    IDfEnumeration getObjectPaths(IDfId id) throws DfException;
    IDfACL getACL(String domain, String name) throws DfException;
    String getLoginTicket() throws DfException;
}
