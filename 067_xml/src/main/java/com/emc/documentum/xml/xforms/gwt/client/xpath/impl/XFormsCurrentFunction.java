/*
 * Returns the current node held by the XForms context user object as a one-node set, after
 * registering that node with the XPath context as referenced.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathNodeSetFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

import org.w3c.dom.Node;

class XFormsCurrentFunction implements XPathNodeSetFunction
{
    public Iterable<Node> execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        Node current = ((XFormsContextUserObject)xpathContext.getUserObject()).getCurrent();
        xpathContext.registerReferencedNode(current);
        return new SingleNodeSet(current);
    }
}
