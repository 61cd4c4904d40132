/*
 * Implements XForms choose(): the first argument, read as a boolean, picks the second or third
 * argument. The chosen argument is returned as a node-set, Boolean, Double or String to match its
 * own result type.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

class XFormsChooseFunction implements XPathFunction<Object>
{
    public Object execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        // Unlike if(), the chosen argument keeps its type.
        XPathResult chosen = arguments[0].getBooleanValue() ? arguments[1] : arguments[2];
        switch (chosen.getType())
        {
        case XPathResult.NODESET:
            return chosen.getNodeSetValue();
        case XPathResult.BOOLEAN:
            return Boolean.valueOf(chosen.getBooleanValue());
        case XPathResult.NUMBER:
            return Double.valueOf(chosen.getNumberValue());
        // Any type other than node-set, boolean or number is returned as its string value.
        default:
            return chosen.getStringValue();
        }
    }
}
