/*
 * Converts float lexical values to Float, returning null for any text Float.valueOf cannot read.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;

public class XSFloat extends XSAnySimpleType<Float> {
    @Override
    public String getName() {
        return "float";
    }

    @Override
    public Float getValue(String s) {
        // Float.valueOf accepts the word Infinity, but this value is turned away. Only INF and
        // -INF produce the infinities.
        if ("Infinity".equals(s)) {
            return null;
        } else if ("INF".equals(s)) {
            return Float.POSITIVE_INFINITY;
        } else if ("-INF".equals(s)) {
            return Float.NEGATIVE_INFINITY;
        } else {
            try {
                return Float.valueOf(s);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
