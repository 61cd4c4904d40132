// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.common.IDfList;

public interface IDfInboundPackageItem extends IDfContentPackageItem {
    IDfEnumeration getRepeatingAttrValues(String p0);
    void replaceRepeatingAttrValues(String p0, IDfList p1);
    void setAttrValue(String p0, Object p1);
}
