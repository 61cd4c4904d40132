/*
 * Parses the ---dd day form into a Date. It allows no trailing time zone, because tryParse is
 * called with canHaveTimeZone false.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

public class XSGDay extends XSPrimitiveSimpleType<Date> {
    private static DateTimeFormat dayFormat;

    @Override
    public synchronized Date getValue(String s) {
        // Shorter text cannot hold ---dd, and the check also guards the charAt(3) below.
        if (s.length() < 4) {
            return null;
        }

        if (null == dayFormat) {
            dayFormat = DateTimeFormat.getFormat("---dd");
        }
        // A dash in the fourth position is read as a sign: the first character is dropped and the
        // parsed date is negated.
        if (s.charAt(3) == '-') {
            return negate(tryParse(s.substring(1), dayFormat, false));
        } else {
            return tryParse(s, dayFormat, false);
        }
    }

    @Override
    public String getName() {
        return "gDay";
    }
}
