/*
 * Provides the shared date and time helpers. tryParse runs a strict parse from position 0 and,
 * where allowed, requires any remaining text to be a time zone. negate turns a parsed year into
 * its negative. The three-argument getValue strips a leading minus, tries a plain format and then
 * a fraction format, and negates on success. Each helper reports failure as null.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;
import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

abstract class XSPrimitiveSimpleType<T> extends XSAnySimpleType<T> {
    /**
     * The pattern Z, built lazily and used only to read a zone from the text after the date part.
     */
    private static DateTimeFormat timeZoneFormat;

    Date getValue(String s, DateTimeFormat format, DateTimeFormat fractionFormat) {
        if (s.isEmpty()) {
            return null;
        }

        String value = s;
        boolean isNegative = s.charAt(0) == '-';
        if (isNegative) {
            value = value.substring(1);
        }
        // The plain format is tried first. Text like 10:20:30.5 leaves .5 unconsumed, which the
        // zone check does not accept, so the fraction format gets a turn.
        Date result = tryParse(value, format, true);
        if (result != null) {
            return isNegative ? negate(result) : result;
        }
        result = tryParse(value, fractionFormat, true);
        if (result != null) {
            return isNegative ? negate(result) : result;
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    Date negate(Date date) {
        // Turns the parsed year into the matching negative year; a null from a failed parse stays null.
        if (date == null) {
            return null;
        }
        Date result = new Date(date.getTime());
        // Date years count from 1900, so a full year of 2011 (getYear 111) becomes -2011, stored
        // as -3911.
        result.setYear(-(date.getYear() + 1900) - 1900);
        return result;
    }

    Date tryParse(String dateTime,
                  DateTimeFormat dateTimeFormat,
                  boolean canHaveTimeZone) {
        Date result = new Date(0);
        int end;
        try {
            // parseStrict writes the parsed fields into result and returns how many characters it
            // consumed, with 0 meaning no match.
            end = dateTimeFormat.parseStrict(dateTime, 0, result);
        } catch (StringIndexOutOfBoundsException e) {
            // An index error from the parser is treated as a failed parse rather than passed on.
            return null;
        }
        // Leftover characters are accepted only when time zones are allowed and they form a
        // complete zone.
        if (end == 0) {
            return null;
        } else if (end < dateTime.length() &&
                (!canHaveTimeZone || !matchesTimeZone(dateTime, end, result))) {
            return null;
        } else {
            return result;
        }
    }

    private boolean matchesTimeZone(String dateTime, int offset, Date result) {
        String zoneTime = dateTime;
        int last = zoneTime.length();
        // A lone trailing Z is rewritten as the offset +00:00 before the zone pattern parses it.
        if (offset == last - 1 && zoneTime.charAt(offset) == 'Z') {
            zoneTime = zoneTime.substring(0, last - 1) + "+00:00";
        }
        // The zone parse starts at offset and returns its own length, so the sum must reach the
        // end. For example, 2011-01-01+05:00 has offset 10 and needs all 6 zone characters.
        return offset + getTimeZoneFormat().parseStrict(zoneTime, offset, result) == zoneTime.length();
    }

    private synchronized DateTimeFormat getTimeZoneFormat() {
        if (null == timeZoneFormat) {
            timeZoneFormat = DateTimeFormat.getFormat("Z");
        }
        return timeZoneFormat;
    }
}
