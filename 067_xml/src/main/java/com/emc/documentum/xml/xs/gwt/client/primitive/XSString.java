/*
 * Maps string values to themselves with no checks, so every input, the empty string included,
 * comes back as is.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;

public class XSString extends XSAnySimpleType<String> {
    @Override
    public String getName() {
        return "string";
    }

    @Override
    public String getValue(String s) {
        return s;
    }
}
