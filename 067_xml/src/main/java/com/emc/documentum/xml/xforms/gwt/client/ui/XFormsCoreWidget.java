package com.emc.documentum.xml.xforms.gwt.client.ui;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;

import java.util.List;

/**
 * The widget of a core form control (input, output, select, trigger, ...).
 */
public interface XFormsCoreWidget extends XFormsWidget {
    XFormsCoreControl getXFormsControl();

    /**
     * Sets the items and itemsets a selection control offers.
     */
    void setChoices(List<? extends XFormsObject> choices);

    void setValue(String value);
}
