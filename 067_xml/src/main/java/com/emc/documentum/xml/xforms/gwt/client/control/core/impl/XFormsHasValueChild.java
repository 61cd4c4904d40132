/*
 * Gives a child element of an XForms element, or a stand-alone child, a string value. The value
 * comes from one of three sources: a value attribute XPath, a single-node binding, or the
 * element's text content. The static getValue resolves a named child (XForms namespace) into a
 * string, falling back to the parent's attribute of the same name when no such child exists. The
 * constructor picks the value source once. getValue reads it in the fixed order: value attribute,
 * then binding, then text. The onChange and setType callbacks are empty because values are pulled
 * on demand, not pushed.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XFormsHasValueChild extends XFormsObjectImpl
    implements HasAttrValue, HasAttrsSingleNode {

    public static String getValue(final XFormsObjectImpl objectImpl, final String name) {
        final Element e = DomUtils.getFirstChildElementNS(objectImpl.getElement(),
            "http://www.w3.org/2002/xforms", name);
        if (e == null) {
            return objectImpl.getAttribute(name);
        }
        // Built without binding so only the value attribute or text content is used. refresh must
        // run first, or the cached XPath value would still be null.
        final XFormsHasValueChild impl = new XFormsHasValueChild(objectImpl, e, false);
        impl.refresh();
        return impl.getValue();
    }

    private static final String VALUE_ATTR = "value";

    private final XFormsAttrValue valueAttr;
    private final AttrSingleNodeImpl singleNode;

    public XFormsHasValueChild(
        final XFormsObjectImpl parentImpl, final Element element, final boolean withBinding
    ) {
        super(parentImpl, element);
        // With binding allowed, a single-node binding wins and any value attribute is ignored.
        if (withBinding) {
            singleNode = AttrSingleNodeImpl.process(this);
            if (singleNode == null) {
                valueAttr = XFormsAttrValue.process(this);
            } else {
                valueAttr = null;
            }
        } else {
            singleNode = null;
            valueAttr = XFormsAttrValue.process(this);
        }
    }

    @Override
    public AttrSingleNodeImpl getAttrsSingleNode() {
        return singleNode;
    }

    public String getValue() {
        if (valueAttr == null) {
            if (singleNode == null) {
                return getElement().getTextContent();
            }
            return singleNode.getValue();
        }
        return valueAttr.getValue();
    }

    public String getValue(final Node context) {
        if (valueAttr == null) {
            if (singleNode == null) {
                return getElement().getTextContent();
            }
            return singleNode.getValue();
        }
        final String result = valueAttr.getValue(context);
        // An empty XPath result falls back to the literal value attribute text instead of
        // returning "".
        return result.isEmpty() ? getAttribute(VALUE_ATTR) : result;
    }

    @Override
    public void onChange(final AttrsSingleNode attr) {
    }

    @Override
    public void onChange(final XFormsAttrValue attr) {
    }

    /**
     * Only the value attribute caches a result; the single-node binding and text content are read
     * live by getValue.
     */
    public void refresh() {
        if (valueAttr != null) {
            valueAttr.refresh();
        }
    }

    @Override
    public void setType(final XSAnyType< ? > type) {
    }

}
