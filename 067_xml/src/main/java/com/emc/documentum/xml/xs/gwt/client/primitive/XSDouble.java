/*
 * Converts double lexical values to Double, returning null for any text Double.valueOf cannot
 * read.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;

public class XSDouble extends XSAnySimpleType<Double> {
    @Override
    public String getName() {
        return "double";
    }

    @Override
    public Double getValue(String s) {
        // Double.valueOf accepts the word Infinity, but this value is turned away. Only INF and
        // -INF produce the infinities.
        if ("Infinity".equals(s)) {
            return null;
        } else if ("INF".equals(s)) {
            return Double.POSITIVE_INFINITY;
        } else if ("-INF".equals(s)) {
            return Double.NEGATIVE_INFINITY;
        } else {
            try {
                return Double.valueOf(s);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
