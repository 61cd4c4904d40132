package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathBooleanFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

class XFormsBooleanFromStringFunction implements XPathBooleanFunction
{
    public Boolean execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        // "true" in any case or "1" give true; everything else, "false" and "0" included, false.
        String value = arguments[0].getStringValue();
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
