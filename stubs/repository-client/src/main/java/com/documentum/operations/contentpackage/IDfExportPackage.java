// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;

public interface IDfExportPackage {
    IDfExportPackageItem add(IDfFolder p0);
    IDfExportPackageItem add(IDfId p0);
    IDfExportPackageItem add(IDfVirtualDocument p0);
    int getItemCount();
    IDfEnumeration getItems();
    void setDestinationDirectory(IDfClientServerFile p0);
    void setMacResourceForkOption(int p0);
    void setReadOnly(boolean p0);
    void setRecordAsViewedObjects(boolean p0);
}
