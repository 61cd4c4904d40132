/*
 * Compares two strings with String.compareTo and reduces the result to its sign as a Double.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathNumberFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

class XFormsCompareFunction implements XPathNumberFunction
{
    public Double execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        // Code point order: -1, 0 or 1.
        int result = arguments[0].getStringValue().compareTo(arguments[1].getStringValue());
        // compareTo can return any int: "z" against "a" gives 25 and "ab" against "a" gives 1, and
        // both are reported as 1.
        return (double) (result < 0 ? -1 : result > 0 ? 1 : 0);
    }
}
