/*
 * Accepts values from 0 to 65535, parsing as Integer because the upper bound exceeds the short
 * range.
 */
package com.emc.documentum.xml.xs.gwt.client.derived;

/**
 * The xsd:unsignedShort XML Schema built-in simple type.
 */
public class XSUnsignedShort extends XSUnsignedInt
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "unsignedShort";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public Number getValue(String text)
    {
        try
        {
            // For example, "65535" returns 65535, while "65536" and "-5" give null. Text outside
            // the int range fails inside Integer.valueOf and also gives null.
            Integer i = Integer.valueOf(text);
            if (i < 0 || i > 65535)
            {
                return null;
            }
            return i;
        }
        catch (NumberFormatException nfe)
        {
            return null;
        }
    }
}
