/*
 * Accepts values from 0 to 4294967295, parsing as Long because the upper bound exceeds the int
 * range.
 */
package com.emc.documentum.xml.xs.gwt.client.derived;

/**
 * The xsd:unsignedInt XML Schema built-in simple type.
 */
public class XSUnsignedInt extends XSUnsignedLong
{
    @Override
    public String getName()
    {
        return "unsignedInt";
    }

    @Override
    public Number getValue(String text)
    {
        try
        {
            Long l = Long.valueOf(text);
            // For example, "4294967296" parses as a long but is rejected here.
            if (l < 0 || l > 4294967295L)
            {
                return null;
            }
            return l;
        }
        catch (NumberFormatException nfe)
        {
            return null;
        }
    }
}
