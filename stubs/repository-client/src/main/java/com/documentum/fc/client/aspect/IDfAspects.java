// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.aspect;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;

public interface IDfAspects {
    void attachAspect(String aspectName, IDfAttachAspectCallback callback) throws DfException;
    void detachAspect(String aspectName, IDfDetachAspectCallback callback) throws DfException;
    IDfList getAspects() throws DfException;
}
