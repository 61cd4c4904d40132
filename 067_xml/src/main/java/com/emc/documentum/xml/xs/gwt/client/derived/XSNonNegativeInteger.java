/*
 * Takes the result of XSInteger's parse and keeps it only when it is 0 or more. XSPositiveInteger
 * builds on this check by calling super.
 */
package com.emc.documentum.xml.xs.gwt.client.derived;

/**
 * The xsd:nonNegativeInteger XML Schema built-in simple type.
 */
public class XSNonNegativeInteger extends XSInteger
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "nonNegativeInteger";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public Number getValue(String text)
    {
        Number result = super.getValue(text);
        if (result == null)
        {
            return null;
        }
        // For example, "+0" parses to 0 and is kept, while "-1" parses but gives null.
        if (result.intValue() >= 0)
        {
            return result;
        }
        return null;
    }
}
