/*
 * Returns the document element of an instance from the context's model. The instance is chosen by
 * the first argument's id, or by a null id when there are no arguments. Both the instance document
 * and its root element are registered as referenced.
 */
package com.emc.documentum.xml.xforms.gwt.client.xpath.impl;

import com.emc.documentum.xml.xforms.gwt.client.model.XFormsInstance;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.XPathNodeSetFunction;
import com.emc.documentum.xml.xpath.gwt.client.XPathResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class XFormsInstanceFunction implements XPathNodeSetFunction
{
    public Iterable<Node> execute(XPathContext xpathContext, XPathResult[] arguments)
    {
        String instanceId = arguments.length == 0 ? null : arguments[0].getStringValue();
        XFormsInstance xfInstance =
            ((XFormsContextUserObject)xpathContext.getUserObject()).getModel().getInstance(instanceId);
        // An unknown id gives SingleNodeSet(null) instead of throwing.
        if (xfInstance == null)
            return new SingleNodeSet(null);
        Document instance = xfInstance.getInstanceDocument();
        xpathContext.registerReferencedNode(instance);
        Element instanceElement = instance.getDocumentElement();
        // A document without a root element registers only the document and returns
        // SingleNodeSet(null).
        if (instanceElement != null)
            xpathContext.registerReferencedNode(instanceElement);
        return new SingleNodeSet(instanceElement);
    }
}
