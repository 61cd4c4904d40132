/*
 * Parses integer text into an Integer and allows one optional leading plus sign. Text outside the
 * int range and text that is not a number both give null.
 */
package com.emc.documentum.xml.xs.gwt.client.derived;

import com.emc.documentum.xml.xs.gwt.client.primitive.XSDecimal;

/**
 * The xsd:integer XML Schema built-in simple type.
 */
public class XSInteger extends XSDecimal
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "integer";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public Number getValue(String text)
    {
        String number = text;
        // Checked before charAt(0), which would throw on an empty string.
        if (text.isEmpty())
        {
            return null;
        }
        if (number.charAt(0) == '+')
        {
            number = number.substring(1);
            // Integer.valueOf accepts a sign of its own, so "+-5" would parse as -5 once the first
            // plus is removed. This check rejects such doubled signs.
            if (number.startsWith("-") || number.startsWith("+"))
            {
                return null;
            }
        }
        try
        {
            return Integer.valueOf(number);
        }
        catch (NumberFormatException nfe)
        {
            return null;
        }
    }
}
