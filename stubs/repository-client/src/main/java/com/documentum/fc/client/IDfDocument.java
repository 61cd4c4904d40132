// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfDocument extends IDfSysObject {
    void mark(String versionLabels) throws DfException;
    void saveLock() throws DfException;
}
