package com.emc.documentum.xml.xforms.gwt.client.impl;

import com.emc.documentum.xml.xforms.gwt.client.ui.Text;

/** Simple {@link Text} implementation holding a fixed value. */
public class TextImpl implements Text {

    private final String value;

    public TextImpl(String value_) {
        // The value is kept exactly as given, null included, and getValue returns it unchanged.
        value = value_;
    }

    /** {@inheritDoc} */
    @Override
    public String getValue() {
        return value;
    }
}
