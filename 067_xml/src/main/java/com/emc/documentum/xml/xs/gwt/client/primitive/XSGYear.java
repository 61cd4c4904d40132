/*
 * Parses the yyyy year form into a Date, using a lazily built pattern. No trailing time zone is
 * allowed.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

public class XSGYear extends XSPrimitiveSimpleType<Date> {
    private static DateTimeFormat yearFormat;

    @Override
    public Date getValue(String s) {
        // An empty string is rejected here, before charAt(0) would throw.
        if (s.isEmpty()) {
            return null;
        }
        // A leading minus is stripped for parsing and then negated, so -0500 yields year -500.
        if (s.charAt(0) == '-') {
            return negate(tryParse(s.substring(1), getFormat(), false));
        } else {
            return tryParse(s, getFormat(), false);
        }
    }

    @Override
    public String getName() {
        return "gYear";
    }

    private DateTimeFormat getFormat() {
        if (null == yearFormat) {
            yearFormat = DateTimeFormat.getFormat("yyyy");
        }
        return yearFormat;
    }
}
