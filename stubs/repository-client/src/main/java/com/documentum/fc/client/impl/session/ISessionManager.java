// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.impl.session;

import com.documentum.fc.client.impl.connection.docbase.EndUserInfo;

import com.documentum.fc.client.IDfSessionManager;

public interface ISessionManager extends IDfSessionManager {
    void setEndUserInfo(EndUserInfo endUserInfo);
}
