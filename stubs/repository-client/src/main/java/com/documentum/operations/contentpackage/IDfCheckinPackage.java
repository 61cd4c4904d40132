// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.common.IDfId;

public interface IDfCheckinPackage {
    IDfCheckinPackageItem add(IDfId id);
    IDfCheckinPackageItem add(IDfVirtualDocument vdoc);
    void setMacResourceForkOption(int macResourceForkOption);
}
