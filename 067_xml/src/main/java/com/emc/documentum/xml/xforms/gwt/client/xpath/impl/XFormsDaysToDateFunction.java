/*
 * Converts a day count into a yyyy-MM-dd date string. The number is rounded, applied as a
 * day-of-month offset from local 1 January 1970, and formatted with a format built lazily and
 * shared statically.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;
import com.emc.documentum.xml.xpath.gwt.client.XPathStringFunction;
import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

class XFormsDaysToDateFunction implements XPathStringFunction
{
    public String execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        double value = arguments[0].getNumberValue();
        // A NaN argument yields the empty string rather than a date.
        if (Double.isNaN(value))
            return "";
        // Math.round rounds halves upward, e.g. 2.5 becomes 3 and -0.5 becomes 0.
        long days = Math.round(value);

        Date date = new Date(70, 0, 1);
        // Day-of-month counts from local January 1970; setDate carries overflow into later
        // months and years.
        date.setDate((int)days + 1);


        return getDateFormat().format(date);
    }

    private DateTimeFormat getDateFormat()
    {
        // Created on first use and kept in a static field that every instance shares.
        if (dateFormat == null)
            dateFormat = DateTimeFormat.getFormat("yyyy-MM-dd");
        return dateFormat;
    }

    private static DateTimeFormat dateFormat;
}
