/*
 * Top-level widget of an XForms document: the rendered children sit in a FlowPanel wrapped by a
 * FormPanel. The FormPanel is exposed through HasFormPanel. setChildren renders the children with
 * the same rules as the containers and keeps the list so that setFocus can hand focus to the first
 * child that accepts it.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsDocument;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl.GWTXFormsContainerWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsDocumentWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FormPanel;

import java.util.List;

public class DocumentWidget extends Composite implements HasFormPanel, XFormsDocumentWidget {
    public DocumentWidget(XFormsDocument document) {
        this.document = document;
        // The content panel goes into the form before the composite is initialized, so the whole
        // tree is wrapped when initWidget runs.
        formPanel.setWidget(contentPanel);
        // Composite requires initWidget before other widget calls such as addStyleName, so this
        // must stay ahead of the style line.
        super.initWidget(formPanel);
        addStyleName("xforms-document");
    }

    public void setChildren(List<? extends XFormsWidgetOrText> children) {
        this.children = children;
        // A single text child becomes the content panel's sanitized inner HTML. Several children
        // are each appended, with text wrapped in spans.
        GWTXFormsContainerWidget.appendChildren(children, contentPanel);
    }


    public XFormsDocument getXFormsDocument() {
        return document;
    }

    public FormPanel getFormPanel() {
        return formPanel;
    }

    public boolean setFocus() {
        // Walks children in order and returns true at the first widget that takes focus. Text
        // entries are skipped.
        for (XFormsWidgetOrText widgetOrText : children) {
            if (widgetOrText instanceof XFormsWidget) {
                XFormsWidget child = (XFormsWidget) widgetOrText;
                if (child.setFocus()) {
                    return true;
                }
            }
        }
        return false;
    }

    // *** Fields *** 
    private final XFormsDocument document;

    private final FormPanel formPanel = new FormPanel();
    private final FlowPanel contentPanel = new FlowPanel();
    /**
     * Set only by setChildren, and setFocus reads it.
     */
    private List<? extends XFormsWidgetOrText> children;
}
