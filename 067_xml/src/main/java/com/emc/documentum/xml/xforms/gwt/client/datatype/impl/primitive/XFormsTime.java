package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.primitive;

import com.emc.documentum.xml.xs.gwt.client.primitive.XSTime;

import java.util.Date;

/**
 * XForms variant of time, with the current moment as the default for empty input.
 */
public class XFormsTime extends XSTime {

    @Override
    public String getNamespace() {
        return "http://www.w3.org/2002/xforms";
    }

    /**
     * Returns the current date and time if <code>lexical</code> is empty.
     *
     * @see com.emc.documentum.xml.xs.gwt.client.primitive.XSTime#getValue(String)
     */
    @Override
    public Date getValue(String lexical) {
        // The default differs on every call, so two empty values differ unless parsed within the
        // same millisecond.
        return lexical.isEmpty() ? new Date() : super.getValue(lexical);
    }
}
