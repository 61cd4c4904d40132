/*
 * A base64 binary type in the XForms namespace; parsing is wholly inherited from XSBase64Binary.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive;

import com.emc.documentum.xml.xs.gwt.client.primitive.XSBase64Binary;

public class XFormsBase64Binary extends XSBase64Binary {

    @Override
    public String getNamespace() {
        return "http://www.w3.org/2002/xforms";
    }
}
