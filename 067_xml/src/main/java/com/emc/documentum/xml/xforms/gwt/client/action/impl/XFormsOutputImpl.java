/*
 * Computes the value of an output element nested in a message. It uses a single-node binding when
 * one is present. Otherwise it uses XFormsAttrValue, which is refreshed at construction if the
 * document is already ready. Change callbacks and setType are ignored, so the value is read only
 * when getValue is called.
 */
package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.AttrSingleNodeImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.HasAttrValue;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsAttrValue;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

import org.w3c.dom.Element;

final class XFormsOutputImpl extends XFormsObjectImpl implements HasAttrValue, HasAttrsSingleNode {

    private final XFormsAttrValue attrValue;
    private final AttrSingleNodeImpl singleNode;

    XFormsOutputImpl(XFormsMessageImpl parent, Element element) {
        super(parent, element);

        // XFormsAttrValue is tried only when there is no single-node binding, and exactly one of
        // the two fields is left non-null when process returns one.
        singleNode = AttrSingleNodeImpl.process(this);
        if (singleNode == null) {
            attrValue = XFormsAttrValue.process(this);
            // Before the document is ready the value is not refreshed here.
            if (attrValue != null && getDocument().isReady()) {
                attrValue.refresh();
            }
        } else {
            attrValue = null;
        }
    }

    public String getValue() {
        if (singleNode == null) {
            return attrValue.getValue();
        } else {
            return singleNode.getValue();
        }
    }

    @Override
    public void onChange(XFormsAttrValue xFormsAttrValue) {
        // nothing to do here
    }

    @Override
    public AttrsSingleNode getAttrsSingleNode() {
        return singleNode;
    }

    @Override
    public void onChange(AttrsSingleNode attrsSingleNode) {
        // nothing to do here
    }

    @Override
    public void setType(XSAnyType<?> value) {
        // setting the type is not supported here
    }
}
