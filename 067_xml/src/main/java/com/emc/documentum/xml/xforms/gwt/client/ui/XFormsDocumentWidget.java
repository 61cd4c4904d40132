package com.emc.documentum.xml.xforms.gwt.client.ui;

import java.util.List;

/**
 * The root widget of a form.
 */
public interface XFormsDocumentWidget {
    void setChildren(List<? extends XFormsWidgetOrText> children);

    boolean setFocus();
}
