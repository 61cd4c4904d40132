/*
 * Implements an XPath function that returns the context node of the XForms object behind the
 * expression, as a node-set of at most one node.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathNodeSetFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

import org.w3c.dom.Node;

class XFormsContextFunction implements XPathNodeSetFunction
{
    /**
     * The cast below requires the context's user object to be an XFormsContextUserObject; any
     * other type throws ClassCastException.
     */
    public Iterable<Node> execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        // The in-scope evaluation context node of the element holding the expression.
        Node context = ((XFormsContextUserObject)xpathContext.getUserObject()).getXFormsObject().getContext();
        xpathContext.registerReferencedNode(context);
        // A null context node yields an empty node-set.
        return new SingleNodeSet(context);
    }
}
