// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

public interface IDfClientServerFile {
    IDfServerFile getServerFile();
    void setIsDirectory(boolean isDirectory);
    void setClientFile(IDfClientFile clientFile);
    void setServerFile(IDfServerFile serverFile);
    IDfClientFile getClientFile();
}
