/*
 * Formats the current local time as yyyy-MM-dd'T'HH:mm:ss followed by the zone offset. The static,
 * package-visible getDateTimeFormat builds the pattern once under the class lock.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;
import com.emc.documentum.xml.xpath.gwt.client.XPathStringFunction;
import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

class XFormsLocalDateTimeFunction implements XPathStringFunction
{
    static synchronized DateTimeFormat getDateTimeFormat()
    {
        if (dateTimeFormat == null)
            dateTimeFormat = DateTimeFormat.getFormat("yyyy-MM-dd'T'HH:mm:ssZZZ");
        return dateTimeFormat;
    }

    public String execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        return getDateTimeFormat().format(new Date());
    }

    private static DateTimeFormat dateTimeFormat;
}
