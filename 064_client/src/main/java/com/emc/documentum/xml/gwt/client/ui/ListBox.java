package com.emc.documentum.xml.gwt.client.ui;

import com.google.gwt.dom.client.Element;

/**
 * Extends the standard ListBox to implement the {@link Select} interface.
 *
 */
public class ListBox
    extends com.google.gwt.user.client.ui.ListBox
    implements Select
{
    /**
     * Every Select method is already provided by the inherited list box.
     */
    public ListBox() {
    }

    public ListBox(boolean multipleSelect) {
        super(multipleSelect);
    }

    protected ListBox(Element element) {
        super(element);
    }
}
