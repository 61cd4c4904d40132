// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.common.DfException;

public interface IDfClientServerFile {
    IDfServerFile getServerFile();
    void setIsDirectory(boolean p0);
    void setClientFile(IDfClientFile p0);
    void setServerFile(IDfServerFile p0);
    IDfClientFile getClientFile();
}
