/*
 * Callback through which an XFormsAttrValue reports a change to its owner.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;

public interface HasAttrValue extends XFormsObject {

    void onChange(XFormsAttrValue attr);
}
