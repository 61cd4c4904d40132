/*
 * Implements the setvalue action, which writes a new value to a single bound instance node. The
 * value comes either from an XPath expression in the value attribute or from the element's own
 * text content. That source is read and parsed once, on the first execution, and cached. The node
 * binding is refreshed on every run before the write.
 */
package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.AttrSingleNodeImpl;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.xpath.impl.XFormsXPath;
import com.emc.documentum.xml.xpath.gwt.client.XPathQuery;
import com.emc.documentum.xml.xpath.gwt.client.xpath.XPathException;

import org.w3c.dom.Element;

class XFormsSetValue extends AbstractXFormsAction implements HasAttrsSingleNode {
    private static final String valueAttribute = "value";

    private final AttrSingleNodeImpl valueNode;

    private XPathQuery valueQuery;

    private String literalValue;

    XFormsSetValue(final XFormsObjectImpl parent, final Element element) {
        super(parent, element);
        valueNode = AttrSingleNodeImpl.processAction(this);
    }

    @Override
    public void executeAction() {
        // refresh node binding
        valueNode.refresh(-2);
        // The value attribute takes precedence over the element's text content.
        if (valueQuery == null && literalValue == null) {
            String value = this.getAttribute(valueAttribute);
            if (value == null) {
                literalValue = getElement().getTextContent();
            } else {
                valueQuery = this.getDocument().createXPathQuery(value);
            }
        }

        String value = "";
        if (valueQuery == null) {
            value = literalValue;
        } else {
            try {
                // An evaluation error leaves value as the empty string, so the node is cleared
                // rather than left unchanged.
                value = XFormsXPath.evaluate(valueQuery, this.getXPathContext(), valueNode.getNode()).getStringValue();
            } catch (XPathException e) {
                // evaluation errors yield an empty value
            }
        }

        // put new value into model
        valueNode.setValue(value);
    }

    @Override
    public AttrSingleNodeImpl getAttrsSingleNode() {
        return valueNode;
    }

    /**
     * Change notifications from the bound node are ignored, because this action only writes to it.
     */
    @Override
    public void onChange(AttrsSingleNode node) {
    }

}
