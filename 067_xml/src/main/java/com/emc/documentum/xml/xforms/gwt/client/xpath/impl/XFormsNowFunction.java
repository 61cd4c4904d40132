/*
 * Returns the current time as a UTC date-time string ending in Z. The format carries no zone, so
 * toUTC shifts the instant by the local offset, and the local-time formatter then prints UTC
 * fields.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;
import com.emc.documentum.xml.xpath.gwt.client.XPathStringFunction;
import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

class XFormsNowFunction implements XPathStringFunction
{
    static synchronized DateTimeFormat getDateTimeFormat()
    {
        if (dateTimeFormat == null)
            dateTimeFormat = DateTimeFormat.getFormat("yyyy-MM-dd'T'HH:mm:ss");
        return dateTimeFormat;
    }

    // Shifts the time by the local timezone offset
    static long toUTC(Date date)
    {
        long time = date.getTime();
        // getTimezoneOffset returns minutes and is positive west of UTC. At UTC+2 it is -120, so
        // two hours are subtracted.
        long offset = date.getTimezoneOffset() * (60 * 1000);
        return time + offset;
    }


    public String execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        Date date = new Date(toUTC(new Date()));
        return getDateTimeFormat().format(date) + 'Z';
    }

    private static DateTimeFormat dateTimeFormat;
}
