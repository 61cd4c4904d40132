/*
 * A boolean type in the XForms namespace that maps an empty lexical form to false instead of
 * passing it to the parent parser.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive;

import com.emc.documentum.xml.xs.gwt.client.primitive.XSBoolean;

public class XFormsBoolean extends XSBoolean {

    @Override
    public String getNamespace() {
        return "http://www.w3.org/2002/xforms";
    }

    /**
     * Returns <code>false</code> if <code>lexical</code> is empty.
     *
     * @see com.emc.documentum.xml.xs.gwt.client.primitive.XSBoolean#getValue(String)
     */
    @Override
    public Boolean getValue(String lexical) {
        // A null lexical throws at isEmpty(). Any non-empty text, even whitespace alone, goes to
        // XSBoolean.
        return lexical.isEmpty() ? Boolean.FALSE : super.getValue(lexical);
    }
}
