/*
 * An XForms object that owns a single-node binding, is told when it changes and accepts a schema
 * type.
 */
package com.emc.documentum.xml.xforms.gwt.client.control;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

public interface HasAttrsSingleNode extends XFormsObject {
    AttrsSingleNode getAttrsSingleNode();

    void onChange(AttrsSingleNode node);

    void setType(XSAnyType <?> type);
}
