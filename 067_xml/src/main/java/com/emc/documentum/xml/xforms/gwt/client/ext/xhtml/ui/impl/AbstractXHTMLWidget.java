/*
 * Renders an XHTML element found in an XForms document as a GWT widget. A subclass builds its GWT
 * widget and passes it to initXHTMLWidget, which attaches it and then copies the source element's
 * attributes, styles and id onto it. Some subclasses call initWidget directly and skip that
 * copying. setHTML lets a subclass fill an HTML-capable widget from its text children.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl.GWTXFormsContainerWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.Text;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.google.gwt.user.client.ui.HasHTML;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

abstract class AbstractXHTMLWidget extends GWTXFormsContainerWidget {
    AbstractXHTMLWidget(final XFormsContainerControl xfc) {
        super(xfc);
    }

    /**
     * By default the widget reports that it took no focus; subclasses that can hold focus override
     * this.
     */
    @Override
    public boolean setFocus() {
        return false;
    }

    /**
     * Readonly state is ignored unless a subclass overrides this.
     */
    @Override
    public void setReadonly(boolean readonly) {
    }

    void initXHTMLWidget(final Widget widget) {
        // initWidget must run first, because copyAttributes writes onto getWidget().getElement(),
        // which needs the widget to be set.
        initWidget(widget);
        copyAttributes(getXFormsControl());
        applyStyles(getXFormsControl(), this);
        applyIdAttr();
    }

    void setHTML(final Collection<? extends XFormsWidgetOrText> widgets,
                 final HasHTML widget) {
        // Only Text items contribute and widget items are skipped, so Text "a", a widget, then
        // Text "<b>c</b>" give the HTML a<b>c</b>.
        final StringBuilder sb = new StringBuilder();
        for (final XFormsWidgetOrText widgetOrText : widgets) {
            if (widgetOrText instanceof Text) {
                final Text text = (Text) widgetOrText;
                sb.append(text.getValue());
            }
        }
        widget.setHTML(sb.toString());
    }

    private void copyAttributes(final XFormsControl xfc) {
        final Element e = xfc.getElement();
        final NamedNodeMap nnm = e.getAttributes();
        for (int i = nnm.getLength() - 1; i >= 0; i--) {
            final Attr attr = (Attr) nnm.item(i);
            final String attrName = attr.getLocalName().toLowerCase();
            // Names are lowercased local names, and style is left to applyStyles; a failing
            // attribute is only printed, so the remaining attributes are still copied.
            if (! "style".equals(attrName)) {
                try {
                    getWidget().getElement().setAttribute(attrName, attr.getValue());
                } catch (final RuntimeException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
