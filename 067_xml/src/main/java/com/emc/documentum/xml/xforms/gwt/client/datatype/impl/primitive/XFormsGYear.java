package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive;

import com.emc.documentum.xml.xs.gwt.client.primitive.XSGYear;

import java.util.Date;

/**
 * XForms variant of gYear, with the epoch as the default for empty input.
 */
public class XFormsGYear extends XSGYear {

    @Override
    public String getNamespace() {
        return "http://www.w3.org/2002/xforms";
    }

    /**
     * Returns the beginning of the epoch (January 1, 1970) if <code>lexical</code>
     * is empty.
     *
     * @see com.emc.documentum.xml.xs.gwt.client.primitive.XSGYear#getValue(String)
     */
    @Override
    public Date getValue(String lexical) {
        // A new Date each call, so a caller mutating the result cannot change later defaults.
        // lexical must not be null.
        return lexical.isEmpty() ? new Date(0L) : super.getValue(lexical);
    }
}
