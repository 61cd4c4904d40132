package com.emc.documentum.xml.xforms.gwt.client.control.selection;

import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;

/**
 * <p>
 * Defines the XForms value UI Element.
 * </p>
 */
public interface XFormsValue extends HasAttrsSingleNode{
    /**
     * <p>Returns the value for this value element.</p>
     * 
     * @return The value for this value element.
     */
    public String getValue();    
}
