/*
 * Turns ISO-8601 date or date-time text into a DQL DATE('... utc', 'pattern') literal. The input
 * is parsed in UTC and printed again with a slash-separated Joda pattern, and each Joda pattern is
 * paired with the DQL pattern string that describes the same layout.
 */
package com.emc.documentum.rest.filter.translator;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class DateTranslator {
    /**
     * Input with no offset is read as UTC; input with an offset is shifted to UTC, so
     * "2015-03-10T14:05:00+02:00" prints as 12:05:00.
     */
    private static final DateTimeFormatter ISO_8601_DATE_FORMATTER = ISODateTimeFormat.dateTimeParser().withZoneUTC();
    private static final DateTimeFormatter DQL_DATE_FORMATTER = DateTimeFormat.forPattern("yyyy/MM/dd").withZoneUTC();
    private static final DateTimeFormatter DQL_DATE_TIME_FORMATTER = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss").withZoneUTC();

    /**
     * The date part is kept and any time is dropped, so "2015-03-10T14:05:00Z" gives
     * DATE('2015/03/10 utc', 'yyyy/mm/dd').
     */
    public String translateDate(String iso8601Date) {
        return translate(iso8601Date, DQL_DATE_FORMATTER, "yyyy/mm/dd");
    }

    /**
     * "2015-03-10T14:05:00Z" gives DATE('2015/03/10 14:05:00 utc', 'yyyy/mm/dd hh:mi:ss').
     */
    public String translateDateTime(String iso8601Date) {
        return translate(iso8601Date, DQL_DATE_TIME_FORMATTER, "yyyy/mm/dd hh:mi:ss");
    }

    private String translate(String iso8601Date, DateTimeFormatter formatter, String dqlDatePattern) {
        // Joda throws IllegalArgumentException when the text is not ISO-8601.
        DateTime dateTime = ISO_8601_DATE_FORMATTER.parseDateTime(iso8601Date);
        String dqlDate = formatter.print(dateTime);
        return getDqlDateLiteral(dqlDate, dqlDatePattern);
    }

    /**
     * The " utc" marker is correct because every formatter in this class prints in UTC.
     */
    private String getDqlDateLiteral(String dqlDate, String dqlDatePattern) {
        // DATE('<date> utc', '<pattern>')
        return new StringBuilder("DATE('")
                .append(dqlDate)
                .append(" utc', '")
                .append(dqlDatePattern)
                .append("')")
                .toString();
    }
}
