/*
 * Callback through which node-set bindings report a changed node list to their owner.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;

public interface HasAttrsNodeSet extends XFormsObject {

    void onChange(XFormsAttrsNodeSet attr);
}
