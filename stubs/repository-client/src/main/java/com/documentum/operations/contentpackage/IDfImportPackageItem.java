// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.common.IDfList;

public interface IDfImportPackageItem extends IDfInboundPackageItem {
    void setFormat(String format);
    void setObjectName(String objectName);
    void setObjectType(String objectType);
    void setVersionLabels(IDfList versionLabels);
    void setXMLApplicationName(String xMLApplicationName);
    void setProcessOLELinks(boolean processOLELinks);
}
