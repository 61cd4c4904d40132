/*
 * Parses dateTime text by trying a whole-second pattern first and then one with a fractional part.
 * Stripping a sign and checking any time zone are left to the inherited three-argument getValue.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

public class XSDateTime extends XSPrimitiveSimpleType<Date> {
    private static DateTimeFormat dateTimeFormat;
    private static DateTimeFormat fractionDateTimeFormat;

    @Override
    public String getName() {
        return "dateTime";
    }

    @Override
    public synchronized Date getValue(String s) {
        // Both static patterns are created on first use, so each is set before the inherited
        // getValue receives them as the plain and fraction formats.
        if (null == dateTimeFormat) {
            dateTimeFormat = DateTimeFormat.getFormat("yyyy-MM-dd'T'HH:mm:ss");
        }
        if (null == fractionDateTimeFormat) {
            fractionDateTimeFormat = DateTimeFormat.getFormat("yyyy-MM-dd'T'HH:mm:ss.S");
        }
        return getValue(s, dateTimeFormat, fractionDateTimeFormat);
    }
}
