/*
 * Parses the yyyy-MM-dd date form into a Date. The pattern is built once and then reused. Parsing
 * goes through the inherited tryParse, with a trailing time zone allowed, and negate is applied
 * for a leading minus.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

public class XSDate extends XSPrimitiveSimpleType<Date> {
    private static DateTimeFormat dateFormat;

    @Override
    public String getName() {
        return "date";
    }

    @Override
    public Date getValue(String s) {
        // An empty string is rejected here, before charAt(0) would throw.
        if (s.isEmpty()) {
            return null;
        }
        // A leading minus is stripped for parsing and the year flipped afterwards, e.g.
        // -0044-03-15 parses 0044-03-15, then negate gives year -44.
        if (s.charAt(0) == '-') {
            return negate(tryParse(s.substring(1), getFormat(), true));
        } else {
            return tryParse(s, getFormat(), true);
        }
    }

    private synchronized DateTimeFormat getFormat() {
        if (dateFormat == null) {
            dateFormat = DateTimeFormat.getFormat("yyyy-MM-dd");
        }
        return dateFormat;
    }
}
