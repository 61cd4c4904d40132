package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;

public class XSBoolean extends XSAnySimpleType<Boolean> {
    @Override
    public String getName() {
        return "boolean";
    }

    /**
     * The lexical forms are "true", "false", "1" and "0", with surrounding whitespace collapsed;
     * anything else gives null.
     */
    @Override
    public Boolean getValue(String s) {
        String value = s.trim();
        if ("true".equals(value) || "1".equals(value)) {
            return Boolean.TRUE;
        } else if ("false".equals(value) || "0".equals(value)) {
            return Boolean.FALSE;
        }
        return null;
    }
}
