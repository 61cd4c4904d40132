/*
 * Converts an xs:duration string into a total month count, years times 12 plus months. Day and
 * time parts are ignored, and an unparsable string gives NaN; for example, P1Y3M gives 15.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathNumberFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;
import com.emc.documentum.xml.xs.gwt.client.primitive.Duration;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDuration;

class XFormsMonthsFunction implements XPathNumberFunction
{
    public Double execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        Duration value = new XSDuration().getValue(arguments[0].getStringValue());
        if (value == null)
            return Double.NaN;

        return new Double(value.getYears() * 12 + value.getMonths());
    }
}
