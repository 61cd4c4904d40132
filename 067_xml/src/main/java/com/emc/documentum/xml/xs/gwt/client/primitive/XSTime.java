/*
 * Parses HH:mm:ss times, falling back to HH:mm:ss.S for fractional seconds. Sign and time-zone
 * handling are left to the inherited three-argument getValue.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

public class XSTime extends XSPrimitiveSimpleType<Date> {
    private static DateTimeFormat timeFormat;
    private static DateTimeFormat fractionTimeFormat;

    @Override
    public String getName() {
        return "time";
    }

    @Override
    public synchronized Date getValue(String s) {
        // Both static patterns are created on first use, so each is set before the inherited
        // getValue receives them.
        if (null == timeFormat) {
            timeFormat = DateTimeFormat.getFormat("HH:mm:ss");
        }
        if (null == fractionTimeFormat) {
            fractionTimeFormat = DateTimeFormat.getFormat("HH:mm:ss.S");
        }
        return getValue(s, timeFormat, fractionTimeFormat);
    }
}
