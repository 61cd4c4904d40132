package com.emc.documentum.rest.format.date;

import java.util.Date;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * The date form of the REST resources: ISO 8601 with milliseconds and zone offset, e.g.
 * 2015-03-01T10:00:00.000+00:00 (printed in UTC). Any ISO 8601 date or date-time is read.
 */
public final class DateFormatter {
    private static final DateTimeFormatter PRINTER = ISODateTimeFormat.dateTime().withZoneUTC();
    private static final DateTimeFormatter PARSER = ISODateTimeFormat.dateTimeParser().withOffsetParsed();

    private DateFormatter() {
    }

    public static String print(Date date) {
        return date == null ? null : PRINTER.print(date.getTime());
    }

    /**
     * @throws IllegalArgumentException when the text is not an ISO 8601 date
     */
    public static Date parse(String text) {
        return PARSER.parseDateTime(text.trim()).toDate();
    }

    /**
     * The date, or null when the text is null or not an ISO 8601 date.
     */
    public static Date tryParse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return parse(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
