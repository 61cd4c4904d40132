/*
 * Checks digit-only text against the 20-digit unsigned maximum by comparing strings, and returns
 * the value as a Double.
 */
package com.emc.documentum.xml.xs.gwt.client.derived;

/**
 * The xsd:unsignedLong XML Schema built-in simple type.
 */
public class XSUnsignedLong extends XSNonNegativeInteger
{
    @Override
    public String getName()
    {
        return "unsignedLong";
    }

    @Override
    public Number getValue(String text)
    {
        // No sign is allowed, not even a plus, so every negative value is rejected here.
        if (!text.matches("[0-9][0-9]*"))
        {
            return null;
        }
        // Strips leading zeros but keeps one digit, so "007" becomes "7" and "000" becomes "0".
        // Decimal strings of equal length then compare in the same order as their numbers.
        String digits = text.replaceFirst("^0+(?=[0-9])", "");
        if (digits.length() > 20 || (digits.length() == 20 && digits.compareTo("18446744073709551615") > 0))
        {
            return null;
        }
        return Double.parseDouble(text);
    }
}
