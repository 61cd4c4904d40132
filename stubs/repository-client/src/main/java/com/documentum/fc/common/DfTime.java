// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A point in time, or the null date. Patterns use the repository's letters (yyyy, mm, dd, hh, mi, ss);
 * they are turned into java.text patterns.
 */
public class DfTime implements IDfTime {
    public static final int DF_NULLDATE = 0;
    public static final String DEFAULT_PATTERN = "yyyy-mm-dd hh:mi:ss";

    private final Date m_date;

    public DfTime() {
        this(new Date());
    }

    public DfTime(Date date) {
        m_date = date == null ? null : new Date(date.getTime());
    }

    public DfTime(String value) {
        this(value, null);
    }

    public DfTime(String value, String pattern) {
        m_date = parse(value, pattern);
    }

    private static Date parse(String value, String pattern) {
        if (value == null || value.trim().length() == 0 || "nulldate".equalsIgnoreCase(value.trim())) {
            return null;
        }
        String[] patterns = pattern != null ? new String[]{pattern}
                : new String[]{"yyyy-mm-ddThh:mi:ss", DEFAULT_PATTERN, "yyyy/mm/dd hh:mi:ss", "mm/dd/yyyy hh:mi:ss",
                "yyyy-mm-dd", "yyyy/mm/dd", "mm/dd/yyyy"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(toJava(p));
                f.setLenient(false);
                return f.parse(value.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    static String toJava(String pattern) {
        StringBuilder b = new StringBuilder();
        String[][] tokens = {{"yyyy", "yyyy"}, {"yy", "yy"}, {"mm", "MM"}, {"mi", "mm"}, {"dd", "dd"}, {"hh", "HH"}, {"ss", "ss"}};
        int i = 0;
        outer:
        while (i < pattern.length()) {
            for (String[] t : tokens) {
                if (pattern.startsWith(t[0], i)) {
                    b.append(t[1]);
                    i += t[0].length();
                    continue outer;
                }
            }
            char c = pattern.charAt(i++);
            if (Character.isLetter(c)) {
                b.append('\'').append(c).append('\'');
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    public Date getDate() {
        return m_date == null ? null : new Date(m_date.getTime());
    }

    public String asString(String pattern) {
        if (m_date == null) {
            return "";
        }
        return new SimpleDateFormat(toJava(pattern == null ? DEFAULT_PATTERN : pattern)).format(m_date);
    }

    public boolean isNullDate() {
        return m_date == null;
    }

    public boolean equals(Object o) {
        if (!(o instanceof IDfTime)) {
            return false;
        }
        Date other = ((IDfTime) o).getDate();
        return m_date == null ? other == null : m_date.equals(other);
    }

    public int hashCode() {
        return m_date == null ? 0 : m_date.hashCode();
    }

    public String toString() {
        return asString(DEFAULT_PATTERN);
    }
}
