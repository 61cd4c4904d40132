package com.emc.documentum.xml.xforms.gwt.client.control.selection;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsLabel;

/**
 * <p>
 * Defines the XForms item UI Element.
 * </p>
 */
public interface XFormsItem extends XFormsObject
{
    /**
     * <p>
     * Returns the label for this item.
     * </p>
     * 
     * @return the label for this item.
     */
    XFormsLabel getLabel();

    /**
     * <p>
     * Returns the value for this item.
     * </p>
     * 
     * @return the value for this item.
     */
    XFormsValue getValue();

    /**
     * <p>
     * Indicates whether this item element is selected.
     * </p>
     * 
     * @return true if this item is selected, false if not.
     */
    boolean isSelected();

    /**
     * <p>
     * Indicates to this item element whether it should be selected.
     * </p>
     * 
     * @param select true if this item should be selected, false if not.
     */
    void requestSelection(boolean select);

}
