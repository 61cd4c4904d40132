// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.IDfLoginInfo;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfSession {
    void abortTrans() throws DfException;
    void beginTrans() throws DfException;
    DormantStatus checkDormantStatus(boolean p0) throws DfException;
    void commitTrans() throws DfException;
    void disableSaveInDormantState() throws DfException;
    void enableSaveInDormantState() throws DfException;
    String getDocbaseId() throws DfException;
    String getDocbaseName() throws DfException;
    IDfFolder getFolderByPath(String p0) throws DfException;
    IDfFormat getFormat(String p0) throws DfException;
    IDfGroup getGroup(String p0) throws DfException;
    IDfLoginInfo getLoginInfo() throws DfException;
    String getLoginTicketEx(Object p0, String p1, int p2, boolean p3, Object p4) throws DfException;
    String getLoginTicketForUser(String p0) throws DfException;
    String getLoginUserName() throws DfException;
    IDfPersistentObject getObject(IDfId p0) throws DfException;
    IDfPersistentObject getObjectByPath(String p0) throws DfException;
    IDfPersistentObject getObjectByQualification(String p0) throws DfException;
    IDfTypedObject getObjectWithCaching(IDfId p0, Object p1, Object p2, String p3, boolean p4, boolean p5) throws DfException;
    IDfRelationType getRelationType(String p0) throws DfException;
    String getServerVersion() throws DfException;
    String getSessionId() throws DfException;
    IDfSessionManager getSessionManager();
    IDfType getType(String p0) throws DfException;
    IDfTypedObject getTypeDescription(String p0, Object p1, Object p2, Object p3) throws DfException;
    IDfTypedObject getTypeDescription(String p0, String p1, Object p2, Object p3) throws DfException;
    IDfUser getUser(String p0) throws DfException;
    boolean isTransactionActive() throws DfException;
    boolean makeActive() throws DfException;
    boolean makeActive(boolean p0) throws DfException;
    IDfTypedObject newLightObject(String p0, IDfId p1) throws DfException;
    IDfPersistentObject newObject(String p0) throws DfException;
    IDfPersistentObject newObject(Object p0) throws DfException;
    boolean projectActiveStatus() throws DfException;
    boolean projectDormantStatus() throws DfException;
    boolean requestDormancy() throws DfException;
    boolean requestDormancy(boolean p0) throws DfException;
    IDfEnumeration getObjectPaths(IDfId p0) throws DfException;
    IDfACL getACL(String p0, String p1) throws DfException;
    String getLoginTicket() throws DfException;
}
