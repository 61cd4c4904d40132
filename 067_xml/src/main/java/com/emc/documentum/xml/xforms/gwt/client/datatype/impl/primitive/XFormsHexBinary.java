/*
 * A hex binary type in the XForms namespace whose String value is empty for empty input; other
 * text is parsed by XSHexBinary.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive;

import com.emc.documentum.xml.xs.gwt.client.primitive.XSHexBinary;

public class XFormsHexBinary extends XSHexBinary {

    @Override
    public String getNamespace() {
        return "http://www.w3.org/2002/xforms";
    }

    /**
     * Returns an empty string if <code>lexical</code> is empty.
     *
     * @see com.emc.documentum.xml.xs.gwt.client.primitive.XSHexBinary#getValue(String)
     */
    @Override
    public String getValue(String lexical) {
        // Empty input returns a new empty string without calling super. A null lexical throws at
        // isEmpty().
        return lexical.isEmpty() ? "" : super.getValue(lexical);
    }
}
