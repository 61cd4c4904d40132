// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfList;

public interface IDfImportPackageItem extends IDfInboundPackageItem {
    void setFormat(String p0);
    void setObjectName(String p0);
    void setObjectType(String p0);
    void setVersionLabels(IDfList p0);
    void setXMLApplicationName(String p0);
    void setProcessOLELinks(boolean p0);
}
