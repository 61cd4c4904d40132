package com.emc.documentum.xml.xforms.gwt.client.control.selection;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsLabel;

import java.util.List;

/**
 * <p>
 * Defines the XForms Choices UI Element.
 * </p>
 */
public interface XFormsChoices extends XFormsObject
{

    /**
     * <p>
     * Returns the label for this choices element.
     * </p>
     * 
     * @return the label for this element.
     */
    XFormsLabel getLabel();

    /**
     * <p>
     * Returns a <code>List</code> of <code>XFormsObjects</code> that
     * represent the children of this XFormsChoices object.
     * </p>
     * 
     * @return a <code>List</code> of <code>XFormsObjects</code>.
     */
    List<? extends XFormsObject> getChildren();
}
