/*
 * Returns a QName string unchanged when XMLChar.isValidQName accepts it, otherwise null.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;
import com.emc.documentum.xml.xs.gwt.client.impl.XMLChar;

public class XSQName extends XSAnySimpleType<String> {
    @Override
    public String getName() {
        return "QName";
    }

    @Override
    public String getValue(String s) {
        if (XMLChar.isValidQName(s)) {
            return s;
        } else {
            return null;
        }
    }
}
