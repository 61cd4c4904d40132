// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client;

/**
 * One entry of an ACL: an accessor (user or group), a permit type (0 access permit, 1 extended permit,
 * 2 application permit, 3-5 the matching restrictions, 6 required group, 7 required group set) and a value
 * such as READ, WRITE or CHANGE_LOCATION.
 */
public class DfPermit implements IDfPermit {
    public static final int DF_ACCESS_PERMIT = 0;
    public static final int DF_EXTENDED_PERMIT = 1;
    public static final int DF_APPLICATION_PERMIT = 2;
    public static final int DF_ACCESS_RESTRICTION = 3;
    public static final int DF_EXTENDED_RESTRICTION = 4;
    public static final int DF_APPLICATION_RESTRICTION = 5;
    public static final int DF_REQUIRED_GROUP = 6;
    public static final int DF_REQUIRED_GROUP_SET = 7;

    private String m_accessorName;
    private int m_permitType;
    private String m_permitValue;

    public DfPermit() {
    }

    public DfPermit(String accessorName, int permitType, String permitValue) {
        m_accessorName = accessorName;
        m_permitType = permitType;
        m_permitValue = permitValue;
    }

    public String getAccessorName() {
        return m_accessorName;
    }

    public int getPermitType() {
        return m_permitType;
    }

    public String getPermitValueString() {
        return m_permitValue;
    }

    public void setAccessorName(String accessorName) {
        m_accessorName = accessorName;
    }

    public void setPermitType(int permitType) {
        m_permitType = permitType;
    }

    public void setPermitType(Integer permitType) {
        m_permitType = permitType == null ? DF_ACCESS_PERMIT : permitType;
    }

    public void setPermitValue(String permitValue) {
        m_permitValue = permitValue;
    }

    public String toString() {
        return m_accessorName + ":" + m_permitType + ":" + m_permitValue;
    }
}
