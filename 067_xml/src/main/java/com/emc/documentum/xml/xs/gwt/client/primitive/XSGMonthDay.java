/*
 * Parses the --MM-dd month-and-day form into a Date, using a lazily built pattern. No trailing
 * time zone is allowed.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

public class XSGMonthDay extends XSPrimitiveSimpleType<Date> {
    private static DateTimeFormat monthDayFormat;

    @Override
    public Date getValue(String s) {
        // Three characters are the minimum needed before charAt(2) can be inspected.
        if (s.length() < 3) {
            return null;
        }
        // A dash in the third position is read as a sign, e.g. ---05-20 drops its first character,
        // parses --05-20, and the result is negated.
        if (s.charAt(2) == '-') {
            return negate(tryParse(s.substring(1), getFormat(), false));
        } else {
            return tryParse(s, getFormat(), false);
        }
    }

    @Override
    public String getName() {
        return "gMonthDay";
    }

    private DateTimeFormat getFormat() {
        if (null == monthDayFormat) {
            monthDayFormat = DateTimeFormat.getFormat("--MM-dd");
        }
        return monthDayFormat;
    }
}
