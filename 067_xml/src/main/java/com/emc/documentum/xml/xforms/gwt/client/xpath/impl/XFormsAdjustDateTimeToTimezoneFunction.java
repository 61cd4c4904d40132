package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;
import com.emc.documentum.xml.xpath.gwt.client.XPathStringFunction;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDateTime;

import java.util.Date;

class XFormsAdjustDateTimeToTimezoneFunction implements XPathStringFunction
{
    public String execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        Date date = new XSDateTime().getValue(arguments[0].getStringValue());
        // An invalid dateTime gives the empty string; a valid one the same instant in local time.
        if (date == null)
            return "";
        return XFormsLocalDateTimeFunction.getDateTimeFormat().format(date);
    }
}
