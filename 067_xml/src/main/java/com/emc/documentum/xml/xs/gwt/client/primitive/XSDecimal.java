package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;

public class XSDecimal extends XSAnySimpleType<Number> {
    @Override
    public String getName() {
        return "decimal";
    }

    /**
     * An optional sign, digits and an optional fraction: "-1.5", "+.5", "3." are decimals; an
     * exponent, "INF" or "NaN" are not, and give null.
     */
    @Override
    public Number getValue(String s) {
        if (!s.matches("[+-]?([0-9]+(\\.[0-9]*)?|\\.[0-9]+)")) {
            return null;
        }
        return Double.valueOf(s.charAt(0) == '+' ? s.substring(1) : s);
    }
}
