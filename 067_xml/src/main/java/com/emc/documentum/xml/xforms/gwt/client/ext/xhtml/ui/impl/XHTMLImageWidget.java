/*
 * Renders an XHTML image as a GWT Image whose source is the element's un-namespaced src attribute,
 * read once at construction.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.google.gwt.user.client.ui.Image;

import java.util.List;

import org.w3c.dom.Element;

public class XHTMLImageWidget extends AbstractXHTMLWidget {
    private static final String SRC = "src";

    public XHTMLImageWidget(final XFormsContainerControl xfc) {
        super(xfc);
        final Element el = xfc.getElement();
        final String src = el.getAttributeNS(null, SRC);
        initXHTMLWidget(new Image(src));
    }

    /**
     * Children are ignored; the image has no content beyond its attributes.
     */
    @Override
    public void setChildren(final List<? extends XFormsWidgetOrText> children) {
    }
}
