/*
 * Returns the current index of the repeat whose id is given, found through the XForms document of
 * the context user object. An id that names a repeat item resolves to that item's enclosing
 * repeat. The repeat's index instance data node is registered as referenced. Any other id yields
 * NaN.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsRepeat;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsRepeatItem;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathNumberFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

class XFormsIndexFunction implements XPathNumberFunction
{
    public Double execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        String id = arguments[0].getStringValue();
        XFormsContextUserObject userObject = (XFormsContextUserObject)xpathContext.getUserObject();
        XFormsObject xformsObj = userObject.getXFormsDocument().get(id, null);
        if (xformsObj instanceof XFormsRepeat)
        {
            XFormsRepeat repeat = (XFormsRepeat)xformsObj;
            xpathContext.registerReferencedNode(repeat.getIndexInstanceNode().getInstanceDataNode());
            return new Double(repeat.getIndex());
        }
        else if (xformsObj instanceof XFormsRepeatItem)
        {
            XFormsRepeatItem item = (XFormsRepeatItem)xformsObj;
            xpathContext.registerReferencedNode(item.getRepeat().getIndexInstanceNode().getInstanceDataNode());
            return new Double(item.getRepeat().getIndex());
        }
        // A null result from the lookup fails both instanceof checks and also ends here.
        return Double.NaN;
    }
}
