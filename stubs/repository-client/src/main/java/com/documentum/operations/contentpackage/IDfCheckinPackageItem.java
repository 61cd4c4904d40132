// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;

public interface IDfCheckinPackageItem extends IDfInboundPackageItem {
    void setCheckinVersionPolicy(int p0);
    void setContentPageNumber(int p0);
    void setFile(IDfClientServerFile p0);
    void setFormat(String p0);
    void setKeepLocalFile(boolean p0);
    void setRetainLock(boolean p0);
    void setVersionLabels(IDfList p0);
    void setXMLApplicationName(String p0);
    void setProcessOLELinks(boolean p0);
}
