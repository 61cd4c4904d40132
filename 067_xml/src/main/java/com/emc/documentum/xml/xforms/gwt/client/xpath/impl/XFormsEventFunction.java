/*
 * Reads a named property of the current event of the XForms document held by the context user
 * object, and turns it into an XPath value. A missing value and an empty list both become
 * SingleNodeSet(null). A single node or a node list is registered as referenced before it is
 * returned.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsDocument;
import com.emc.documentum.xml.xpath.gwt.client.NodeSet;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

import java.util.List;

import org.w3c.dom.Node;

class XFormsEventFunction implements XPathFunction<Object>
{
    public Object execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        Object data = ((XFormsDocument)((XFormsContextUserObject)xpathContext.getUserObject()).getXFormsDocument()).
            getCurrentEvent().
            getContext(arguments[0].getStringValue());
        if (data == null)
            return new SingleNodeSet(null);
        // Numbers and existing node-sets pass through unchanged, with no node registration.
        if (data instanceof Double || data instanceof NodeSet)
            return data;
        if (data instanceof Node)
        {
            Node node = (Node)data;
            xpathContext.registerReferencedNode(node);
            return new SingleNodeSet(node);
        }
        if (data instanceof List)
        {
            List<Node> list = (List<Node>)data;
            if (list.isEmpty())
                return new SingleNodeSet(null);
            for (Node node : list)
            {
                xpathContext.registerReferencedNode(node);
            }
            return list;
        }

        // Any other type, for example a String, is returned as it is.
        return data;
    }
}
