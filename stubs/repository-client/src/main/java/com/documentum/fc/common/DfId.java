// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

/**
 * An object id: 16 hex digits, the first two giving the type tag and the next six the repository id.
 * "0000000000000000" is the null id.
 */
public class DfId implements IDfId {
    public static final IDfId DF_NULLID = new DfId("0000000000000000");

    private final String m_id;

    public DfId(String id) {
        m_id = id == null ? "0000000000000000" : id.trim();
    }

    public static boolean isObjectId(String id) {
        return id != null && id.length() == 16 && id.matches("[0-9a-fA-F]{16}") && !"0000000000000000".equals(id);
    }

    public String getId() {
        return m_id;
    }

    public boolean isNull() {
        return m_id.length() == 0 || "0000000000000000".equals(m_id);
    }

    public boolean isObjectId() {
        return isObjectId(m_id);
    }

    public int getNumericDocbaseId() {
        return isObjectId() ? Integer.parseInt(m_id.substring(2, 8), 16) : 0;
    }

    public boolean equals(Object o) {
        return o instanceof IDfId && m_id.equalsIgnoreCase(((IDfId) o).getId());
    }

    public int hashCode() {
        return m_id.toLowerCase().hashCode();
    }

    public String toString() {
        return m_id;
    }
}
