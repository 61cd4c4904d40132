// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations;

import com.documentum.fc.common.DfException;

public interface IDfCheckinNode extends IDfOperationNode {
    void setCheckinVersion(int p0) throws DfException;
    void setContentPageNumber(Integer p0) throws DfException;
    void setFilePath(String p0) throws DfException;
    void setFormat(String p0) throws DfException;
    void setKeepLocalFile(boolean p0) throws DfException;
    void setRetainLock(boolean p0) throws DfException;
    void setVersionLabels(String p0) throws DfException;
}
