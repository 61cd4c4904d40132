// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfLoginInfo;

public interface IDfSessionManager {
    void abortTransaction() throws DfException;
    void beginTransaction() throws DfException;
    void clearIdentities();
    void clearIdentity(String docbase);
    void commitTransaction() throws DfException;
    void flushSessions();
    IDfLoginInfo getIdentity(String docbase);
    String getLocale();
    IDfSession getSession(String docbase) throws DfServiceException;
    boolean hasIdentity(String docbase);
    boolean isTransactionActive();
    IDfSession newSession(String docbase) throws DfServiceException;
    void release(IDfSession session);
    void setIdentity(String docbase, IDfLoginInfo loginInfo) throws DfServiceException;
    void setLocale(String locale);
}
