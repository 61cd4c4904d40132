// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.common.IDfId;

public interface IDfCheckoutPackageItem extends IDfContentPackageItem {
    IDfClientServerFile getFile();
    IDfId getObjectId();
}
