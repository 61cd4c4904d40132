// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfFolder extends IDfSysObject {
    String getFolderPath(int index) throws DfException;
    int getFolderPathCount() throws DfException;
    boolean isHidden() throws DfException;
    void link(String folderSpec) throws DfException;
    void setHidden(boolean hidden) throws DfException;
    void setObjectName(String objectName) throws DfException;
}
