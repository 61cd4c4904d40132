/*
 * Parses duration strings into a Duration by searching for unit letters: Y, M and D before the T,
 * H and M after it, and finally a trailing S whose number may be fractional. A missing P, an empty
 * or negative number, or leftover text yields null. The last section scanned must supply at least
 * one component.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.emc.documentum.xml.gwt.client.StringUtils;
import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;

import java.util.List;

/**
 * Parses the lexical form [-]PnYnMnDTnHnMnS.
 */
public class XSDuration extends XSAnySimpleType<Duration> {
    /**
     * Indexes 0 to 2 are searched in the date part and 3 to 4 in the time part. S is matched
     * separately below, since seconds may carry a fraction.
     */
    private static final char[] COMPONENTS = {'Y', 'M', 'D', 'H', 'M' ,'S'};

    @Override
    public String getName() {
        return "duration";
    }

    @Override
    public Duration getValue(String s) {
        if (s.isEmpty()) {
            return null;
        }

        boolean isNegative = s.charAt(0) == '-';
        int indexOfP = isNegative ? 1 : 0;
        // The post-increment leaves indexOfP just past the P, where the first number starts.
        if (indexOfP >= s.length() || s.charAt(indexOfP++) != 'P') {
            return null;
        }

        // The first token still holds any sign and the P, which is why the date scan starts at
        // indexOfP rather than 0.
        List<String> tokens = StringUtils.split(s, 'T', 2);
        String part = tokens.get(0);

        // date components start right after the 'P'
        int start = indexOfP;
        boolean valid = false;
        // Years, months, days, hours, minutes, in the order the Duration constructor takes them. A
        // unit that is absent stays 0.
        int[] fields = {0, 0, 0, 0, 0};
        for (int i = 0; i < 3; i++) {
            int end = part.indexOf(COMPONENTS[i], start);
            if (end > 0) {
                // For P1Y2M3D the scan finds Y at 2, M at 4 and D at 6, giving 1, 2 and 3 with
                // start ending at 7. An empty number such as PY parses to -1 and fails.
                fields[i] = parseNumber(part.substring(start, end));
                if (fields[i] < 0) {
                    return null;
                }
                start = end + 1;
                valid = true;
            }
        }

        if (tokens.size() == 2) {
            // Once a T is present, validity starts over, so the time part must contribute a
            // component of its own.
            valid = false;
            part = tokens.get(1);
            start = 0;
            for (int i = 3; i < 5; i++) {
                int end = part.indexOf(COMPONENTS[i], start);
                if (end > 0) {
                    fields[i] = parseNumber(part.substring(start, end));
                    if (fields[i] < 0) {
                        return null;
                    }
                    start = end + 1;
                    valid = true;
                }
            }
        }

        double seconds = 0;
        int last = part.length();
        // Text left after the last unit letter must be a seconds value ending in S. For T4H5M6.5S
        // the leftover 6.5S gives 6.5 seconds, while any other leftover invalidates the value.
        if (start < last && part.charAt(last-1) == 'S') {
            try {
                seconds = Double.parseDouble(part.substring(start, last - 1));
                valid = seconds >= 0;
            } catch (NumberFormatException e) {
                valid = false;
            }
        } else if (start < last) {
            valid = false;
        }

        if (!valid) {
            return null;
        }
        return new Duration(fields[0], fields[1], fields[2], fields[3],
                                fields[4], seconds, isNegative);
    }

    private int parseNumber(String number) {
        try {
            // Any negative number is folded to -1, the single failure marker the callers test for.
            return Math.max(-1, Integer.parseInt(number));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
