/*
 * Models the XForms secret control, with the same widget setup and binding restrictions as input
 * but a different type code.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSBase64Binary;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSHexBinary;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSString;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XForms element <b>secret</b>.
 *
 */
public class XFormsSecret extends XFormsCoreControl {

    public XFormsSecret(final XFormsContainerControl parent, final Element element) {
        super(parent, element);
        initWidget(getAttrsSingleNode(), true);
    }

    @Override
    public boolean checkDataBindingRestrictions(final XSAnyType< ? > type, final Node node) {
        // Untyped nodes pass only if a string value can be read; typed nodes pass unless hexBinary
        // or base64Binary.
        if (type == null) {
            return new XSString().getValue(node) != null;
        }
        return !(type instanceof XSHexBinary) && !(type instanceof XSBase64Binary);
    }

    @Override
    public int getType() {
        return 813;
    }

}
