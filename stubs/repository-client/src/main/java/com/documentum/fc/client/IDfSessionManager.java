// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfLoginInfo;

public interface IDfSessionManager {
    void abortTransaction() throws DfException;
    void beginTransaction() throws DfException;
    void clearIdentities();
    void clearIdentity(String p0);
    void commitTransaction() throws DfException;
    void flushSessions();
    IDfLoginInfo getIdentity(String p0);
    String getLocale();
    IDfSession getSession(String p0) throws DfServiceException;
    boolean hasIdentity(String p0);
    boolean isTransactionActive();
    IDfSession newSession(String p0) throws DfServiceException;
    void release(IDfSession p0);
    void setIdentity(String p0, IDfLoginInfo p1) throws DfServiceException;
    void setLocale(String locale);
}
