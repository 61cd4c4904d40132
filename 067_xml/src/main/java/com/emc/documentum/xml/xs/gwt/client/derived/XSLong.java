/*
 * Parses text as a signed 64-bit Long and returns null for any text that Long.valueOf rejects,
 * including values beyond the long range.
 */
package com.emc.documentum.xml.xs.gwt.client.derived;

/**
 * The xsd:long XML Schema built-in simple type.
 */
public class XSLong extends XSInteger
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "long";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public Number getValue(String text)
    {
        try
        {
            // Unlike XSInteger, which strips the plus sign itself, this passes a leading plus sign
            // to Long.valueOf, which accepts it.
            return Long.valueOf(text);
        }
        catch (NumberFormatException nfe)
        {
            if ("-9223372036854775808".equals(text))
            {
                return Long.MIN_VALUE;
            }
            return null;
        }
    }
}
