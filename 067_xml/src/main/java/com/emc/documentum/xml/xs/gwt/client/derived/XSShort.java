package com.emc.documentum.xml.xs.gwt.client.derived;

/**
 * The xsd:short XML Schema built-in simple type.
 */
public class XSShort extends XSInt
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "short";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public Number getValue(String text)
    {
        try
        {
            // Short.valueOf covers -32768..32767, so "40000" gives null instead of an exception.
            return Short.valueOf(text);
        }
        catch (NumberFormatException nfe)
        {
            return null;
        }
    }
}
