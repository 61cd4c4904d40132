package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathNumberFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDate;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDateTime;

import java.util.Date;

class XFormsDaysFromDateFunction implements XPathNumberFunction
{
    public Double execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        String date = arguments[0].getStringValue();

        // Tries xs:date first, then xs:dateTime; text matching neither yields NaN.
        Date value = new XSDate().getValue(date);
        if (value == null)
            value = new XSDateTime().getValue(date);
        if (value == null)
            return Double.NaN;

        // millisec per day (3600 * 1000 * 24 = 86400000l)
        long days = value.getTime() / millisPerDay;
        // Division by whole days is in UTC, but getDate() is the local day, so the count can be
        // one off. Check days, then days+1, else use days-1, each taken at local noon of that day.
        // Example, UTC+2, local 1970-01-02 00:00: time 79200000, days 0, local day of day 0 is 1,
        // not 2; day 1 gives day 2, so the result is 1.
        if (value.getDate() == localDayOfMonth(days, value))
            return (double)days;
        else
        {
            if (value.getDate() == localDayOfMonth(days + 1, value))
                return (double)days + 1;
            else
                return (double)days - 1;
        }
    }

    private static int localDayOfMonth(long days, Date value)
    {
        return new Date(days * millisPerDay + value.getTimezoneOffset() * 60000L + millisPerDay / 2).getDate();
    }

    private static final long millisPerDay = 86400000l;
}
