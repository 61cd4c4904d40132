/*
 * Raises the first argument's number value to the power of the second with Math.pow; 2 and 10 give
 * 1024, while -8 and 0.5 give NaN.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathNumberFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

class XFormsPowerFunction implements XPathNumberFunction
{
    public Double execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        return Math.pow(arguments[0].getNumberValue(), arguments[1].getNumberValue());
    }
}
