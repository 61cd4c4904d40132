// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.client.IDfEnumeration;

public interface IDfServerFile {
    String getFullPath();
    String getMacResourcePath();
    IDfEnumeration getRemoteLocations();
    boolean isServerFileRemote();
    void setMacResourcePath(String macResourcePath);
    boolean exists();
}
