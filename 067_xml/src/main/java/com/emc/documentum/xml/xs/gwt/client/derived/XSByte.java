package com.emc.documentum.xml.xs.gwt.client.derived;

/**
 * The xsd:byte XML Schema built-in simple type.
 */
public class XSByte extends XSShort
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "byte";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public Number getValue(String text)
    {
        try
        {
            // Byte.valueOf accepts -128..127. Out-of-range or malformed text gives null instead of
            // an exception, e.g. "128" gives null.
            return Byte.valueOf(text);
        }
        catch (NumberFormatException nfe)
        {
            return null;
        }
    }
}
