/*
 * A double type in the XForms namespace that gives 0.0 for an empty lexical form and otherwise
 * defers to XSDouble.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive;

import com.emc.documentum.xml.xs.gwt.client.primitive.XSDouble;

public class XFormsDouble extends XSDouble {

    @Override
    public String getNamespace() {
        return "http://www.w3.org/2002/xforms";
    }

    /**
     * Returns 0 if <code>lexical</code> is empty.
     *
     * @see com.emc.documentum.xml.xs.gwt.client.primitive.XSDouble#getValue(String)
     */
    @Override
    public Double getValue(String lexical) {
        // Only the exact empty string is caught. A lone space still reaches super.getValue, and a
        // null lexical throws at isEmpty().
        return lexical.isEmpty() ? Double.valueOf(0.0) : super.getValue(lexical);
    }
}
