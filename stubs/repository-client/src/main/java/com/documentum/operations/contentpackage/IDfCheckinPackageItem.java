// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.common.IDfList;

public interface IDfCheckinPackageItem extends IDfInboundPackageItem {
    void setCheckinVersionPolicy(int checkinVersionPolicy);
    void setContentPageNumber(int contentPageNumber);
    void setFile(IDfClientServerFile file);
    void setFormat(String format);
    void setKeepLocalFile(boolean keepLocalFile);
    void setRetainLock(boolean retainLock);
    void setVersionLabels(IDfList versionLabels);
    void setXMLApplicationName(String xMLApplicationName);
    void setProcessOLELinks(boolean processOLELinks);
}
