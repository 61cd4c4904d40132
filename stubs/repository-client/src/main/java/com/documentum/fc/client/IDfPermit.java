// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

import com.documentum.fc.common.DfException;

public interface IDfPermit {
    String getAccessorName();
    int getPermitType();
    String getPermitValueString();
    void setAccessorName(String p0);
    void setPermitType(Integer p0);
    void setPermitType(int p0);
    void setPermitValue(String p0);
}
