package com.emc.documentum.xml.xforms.gwt.client.ui;

import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsLabel;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

/**
 * The widget that shows one form control; the control pushes its model item properties into it.
 */
public interface XFormsWidget extends XFormsWidgetOrText {
    XFormsControl getXFormsControl();

    /**
     * @return true when the widget, or one of its children, took the focus
     */
    boolean setFocus();

    void setLabel(XFormsLabel label);

    void setReadonly(boolean readonly);

    void setRelevant(boolean relevant);

    void setRequired(boolean required);

    void setType(XSAnyType<?> type);

    void setValid(boolean valid);
}
