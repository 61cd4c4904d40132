/*
 * Returns hexBinary text unchanged when it has an even number of hex digits, otherwise null. The
 * empty string passes.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;

public class XSHexBinary extends XSAnySimpleType<String> {
    @Override
    public String getName() {
        return "hexBinary";
    }

    @Override
    public String getValue(String s) {
        int length = s.length();
        if (length % 2 == 0 && s.matches("[0-9a-fA-F]*")) {
            return s;
        }
        return null;
    }
}
