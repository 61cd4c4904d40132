// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

import com.documentum.fc.common.DfException;

public interface IDfCheckinNode extends IDfOperationNode {
    void setCheckinVersion(int checkinVersion) throws DfException;
    void setContentPageNumber(Integer contentPageNumber) throws DfException;
    void setFilePath(String filePath) throws DfException;
    void setFormat(String format) throws DfException;
    void setKeepLocalFile(boolean keepLocalFile) throws DfException;
    void setRetainLock(boolean retainLock) throws DfException;
    void setVersionLabels(String versionLabels) throws DfException;
}
