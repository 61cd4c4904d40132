// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.common.IDfList;

public interface IDfInboundPackageItem extends IDfContentPackageItem {
    IDfEnumeration getRepeatingAttrValues(String name);
    void replaceRepeatingAttrValues(String name, IDfList values);
    void setAttrValue(String name, Object value);
}
