// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.common.IDfId;

public interface IDfExportPackage {
    IDfExportPackageItem add(IDfFolder folder);
    IDfExportPackageItem add(IDfId id);
    IDfExportPackageItem add(IDfVirtualDocument vdoc);
    int getItemCount();
    IDfEnumeration getItems();
    void setDestinationDirectory(IDfClientServerFile destinationDirectory);
    void setMacResourceForkOption(int macResourceForkOption);
    void setReadOnly(boolean readOnly);
    void setRecordAsViewedObjects(boolean recordAsViewedObjects);
}
