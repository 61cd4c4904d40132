// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.common.IDfId;

public interface IDfCheckoutPackage {
    IDfCheckoutPackageItem add(IDfId id);
    IDfCheckoutPackageItem add(IDfVirtualDocument vdoc);
    IDfEnumeration getItems();
    void setDestinationDirectory(IDfClientServerFile destinationDirectory);
    void setMacResourceForkOption(int macResourceForkOption);
}
