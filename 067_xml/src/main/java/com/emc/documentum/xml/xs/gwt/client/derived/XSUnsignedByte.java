/*
 * Parses text as a Short and accepts only values from 0 to 255. Anything Short.valueOf rejects,
 * such as "70000", gives null.
 */
package com.emc.documentum.xml.xs.gwt.client.derived;

/**
 * The xsd:unsignedByte XML Schema built-in simple type.
 */
public class XSUnsignedByte extends XSUnsignedShort
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "unsignedByte";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public Number getValue(String text)
    {
        try
        {
            // Short is used because 255 does not fit in a signed byte. For example, "200" returns
            // Short 200, while "256" and "-1" give null.
            Short s = Short.valueOf(text);
            if (s < 0 || s > 255)
            {
                return null;
            }
            return s;
        }
        catch (NumberFormatException nfe)
        {
            return null;
        }
    }
}
