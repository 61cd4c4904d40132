// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

public interface IDfPermit {
    String getAccessorName();
    int getPermitType();
    String getPermitValueString();
    void setAccessorName(String accessorName);
    void setPermitType(Integer permitType);
    void setPermitType(int permitType);
    void setPermitValue(String permitValue);
}
