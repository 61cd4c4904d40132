// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.client.IDfEnumeration;

import com.documentum.fc.common.DfException;

public interface IDfServerFile {
    String getFullPath();
    String getMacResourcePath();
    IDfEnumeration getRemoteLocations();
    boolean isServerFileRemote();
    void setMacResourcePath(String p0);
    boolean exists();
}
