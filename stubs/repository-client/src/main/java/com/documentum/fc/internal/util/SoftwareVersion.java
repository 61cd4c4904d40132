// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.internal.util;

/** A dotted version such as "7.3.0000.0001  Linux64.Oracle"; compares number by number. */
public class SoftwareVersion implements Comparable<SoftwareVersion> {
    private final int[] m_parts;

    public SoftwareVersion(String version) {
        String v = version == null ? "" : version.trim();
        int end = 0;
        while (end < v.length() && (Character.isDigit(v.charAt(end)) || v.charAt(end) == '.')) {
            end++;
        }
        String[] p = v.substring(0, end).split("\\.");
        m_parts = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            m_parts[i] = p[i].length() == 0 ? 0 : Integer.parseInt(p[i]);
        }
    }

    public int compareTo(SoftwareVersion other) {
        for (int i = 0; i < Math.max(m_parts.length, other.m_parts.length); i++) {
            int a = i < m_parts.length ? m_parts[i] : 0;
            int b = i < other.m_parts.length ? other.m_parts[i] : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }
}
