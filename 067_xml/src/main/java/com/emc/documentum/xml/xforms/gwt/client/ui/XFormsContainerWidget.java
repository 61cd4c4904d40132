package com.emc.documentum.xml.xforms.gwt.client.ui;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;

import java.util.List;

/**
 * The widget of a container control (group, repeat, repeat item, switch, case, host-language
 * element).
 */
public interface XFormsContainerWidget extends XFormsWidget {
    XFormsContainerControl getXFormsControl();

    void setChildren(List<? extends XFormsWidgetOrText> children);

    /**
     * Marks the current repeat item or the selected case.
     */
    void setSelected(boolean selected);
}
