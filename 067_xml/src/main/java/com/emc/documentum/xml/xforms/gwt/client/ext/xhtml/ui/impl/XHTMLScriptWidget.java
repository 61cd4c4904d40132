/*
 * Turns an XHTML script element into a widget whose DOM element is a script tag holding the source
 * element's text content. Only initWidget is called, so the attribute and style copying of
 * initXHTMLWidget does not happen here.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

public class XHTMLScriptWidget extends AbstractXHTMLWidget {
    public XHTMLScriptWidget(final XFormsContainerControl xfc) {
        super(xfc);
        final String data = xfc.getElement().getTextContent();
        // GWT.create goes through deferred binding, so module rules may substitute ScriptWidgetIE,
        // which sets the script body through the element's text property instead of inner HTML.
        final ScriptWidget sw = (ScriptWidget) GWT.create(ScriptWidget.class);
        sw.setValue(data);
        initWidget(sw);
    }

    @Override
    public void setChildren(final List<? extends XFormsWidgetOrText> children) {
    }

    private static class ScriptWidgetIE extends ScriptWidget {
        ScriptWidgetIE() {
            super();
        }

        @Override
        public void setValue(final String value) {
            final Element elem = DOM.createElement("script");
            setElement(elem);
            setText(elem, value);
        }

        private native void setText(Element elem, String value) /*-{
              elem.text = value;
           }-*/;
    }

    /**
     * setValue creates a new element on each call, so it must run before the widget is handed to
     * initWidget, which needs the element.
     */
    private static class ScriptWidget extends Widget {
        ScriptWidget() {
        }

        public void setValue(String value) {
            setElement(DOM.createElement("script"));
            getElement().setInnerHTML(value);
        }
    }
}
