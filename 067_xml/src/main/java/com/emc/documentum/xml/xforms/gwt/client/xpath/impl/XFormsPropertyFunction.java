/*
 * Answers property queries: "version" gives 1.1 and "conformance-level" gives full. Any other name
 * that contains a colon yields the empty string, while an unknown name without a colon throws
 * IllegalArgumentException carrying that name.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;
import com.emc.documentum.xml.xpath.gwt.client.XPathStringFunction;

class XFormsPropertyFunction implements XPathStringFunction
{
    public String execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        String property = arguments[0].getStringValue();
        if ("version".equals(property))
            return "1.1";
        else if ("conformance-level".equals(property))
            return "full";
        else
        {
            if (property.indexOf(':') < 0)
                throw new IllegalArgumentException(property);
            return "";
        }
    }
}
