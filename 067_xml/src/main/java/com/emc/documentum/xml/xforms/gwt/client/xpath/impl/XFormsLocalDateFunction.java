/*
 * Returns today's local date as yyyy-MM-dd followed by the zone offset (pattern ZZZ), using a
 * format built on the first call and kept in a static field.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;
import com.emc.documentum.xml.xpath.gwt.client.XPathStringFunction;
import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

class XFormsLocalDateFunction implements XPathStringFunction
{
    public synchronized String execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        if (dateFormat == null)
            dateFormat = DateTimeFormat.getFormat("yyyy-MM-ddZZZ");

        return dateFormat.format(new Date());
    }

    private static DateTimeFormat dateFormat;
}
