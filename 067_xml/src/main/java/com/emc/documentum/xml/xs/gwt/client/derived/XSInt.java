package com.emc.documentum.xml.xs.gwt.client.derived;

/**
 * The xsd:int XML Schema built-in simple type.
 */
public class XSInt extends XSLong
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "int";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public Number getValue(String text)
    {
        try
        {
            // Integer.valueOf covers -2147483648..2147483647, so "2147483648" gives null. Unlike
            // XSInteger, no '+' is stripped first.
            return Integer.valueOf(text);
        }
        catch (NumberFormatException nfe)
        {
            return null;
        }
    }
}
