/*
 * A string type in the XForms namespace; value handling is inherited unchanged from XSString.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive;

import com.emc.documentum.xml.xs.gwt.client.primitive.XSString;

public class XFormsString extends XSString {

    @Override
    public String getNamespace() {
        return "http://www.w3.org/2002/xforms";
    }
}
