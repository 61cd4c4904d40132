/*
 * Parses the yyyy-MM year-and-month form into a Date, using a lazily built pattern. No trailing
 * time zone is allowed.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

public class XSGYearMonth extends XSPrimitiveSimpleType<Date> {
    private static DateTimeFormat yearMonthFormat;

    @Override
    public String getName() {
        return "gYearMonth";
    }

    @Override
    public Date getValue(String s) {
        // An empty string is rejected here, before charAt(0) would throw.
        if (s.isEmpty()) {
            return null;
        }

        // A leading minus is stripped for parsing and then negated, so -0100-06 yields June of
        // year -100.
        if (s.charAt(0) == '-') {
            return negate(tryParse(s.substring(1), getFormat(), false));
        } else {
            return tryParse(s, getFormat(), false);
        }
    }

    private synchronized DateTimeFormat getFormat() {
        if (null == yearMonthFormat) {
            yearMonthFormat = DateTimeFormat.getFormat("yyyy-MM");
        }
        return yearMonthFormat;
    }
}
