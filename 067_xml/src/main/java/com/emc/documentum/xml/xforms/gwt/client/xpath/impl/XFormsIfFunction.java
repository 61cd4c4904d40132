/*
 * Chooses between the second and third arguments by the boolean value of the first, and returns
 * the chosen argument's string value; only that argument is read.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;
import com.emc.documentum.xml.xpath.gwt.client.XPathStringFunction;

class XFormsIfFunction implements XPathStringFunction
{
    public String execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        if (arguments[0].getBooleanValue())
            return arguments[1].getStringValue();
        else
            return arguments[2].getStringValue();
    }
}
