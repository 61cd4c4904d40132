/*
 * Parses the --MM month form into a Date, using a lazily built pattern. No trailing time zone is
 * allowed.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

public class XSGMonth extends XSPrimitiveSimpleType<Date> {
    private static DateTimeFormat monthFormat;

    @Override
    public String getName() {
        return "gMonth";
    }

    @Override
    public Date getValue(String s) {
        // Three characters are the minimum needed before charAt(2) can be inspected.
        if (s.length() < 3) {
            return null;
        }
        // A dash in the third position is read as a sign, e.g. ---05 drops its first character,
        // parses --05, and the result is negated.
        if (s.charAt(2) == '-') {
            return negate(tryParse(s.substring(1), getFormat(), false));
        } else {
            return tryParse(s, getFormat(), false);
        }
    }

    private DateTimeFormat getFormat() {
        if (null == monthFormat) {
            monthFormat = DateTimeFormat.getFormat("--MM");
        }
        return monthFormat;
    }
}
