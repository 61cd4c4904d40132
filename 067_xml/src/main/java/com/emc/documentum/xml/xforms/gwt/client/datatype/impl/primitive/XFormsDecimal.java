/*
 * A decimal type in the XForms namespace. Empty text becomes zero, and all other text is parsed by
 * XSDecimal.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive;

import com.emc.documentum.xml.xs.gwt.client.primitive.XSDecimal;

public class XFormsDecimal extends XSDecimal {

    @Override
    public String getNamespace() {
        return "http://www.w3.org/2002/xforms";
    }

    /**
     * Returns 0 if <code>lexical</code> is empty.
     *
     * @see com.emc.documentum.xml.xs.gwt.client.primitive.XSDecimal#getValue(String)
     */
    @Override
    public Number getValue(String lexical) {
        // The literal 0.0 autoboxes to a Double. Empty input therefore yields a Double, whatever
        // Number type the parent returns.
        return lexical.isEmpty() ? 0.0 : super.getValue(lexical);
    }
}
