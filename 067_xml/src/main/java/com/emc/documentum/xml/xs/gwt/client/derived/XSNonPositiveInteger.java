/*
 * Takes the result of XSInteger's parse and keeps it only when it is 0 or less. XSNegativeInteger
 * narrows this further by calling super.
 */
package com.emc.documentum.xml.xs.gwt.client.derived;

/**
 * The xsd:nonPositiveInteger XML Schema built-in simple type.
 */
public class XSNonPositiveInteger extends XSInteger
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "nonPositiveInteger";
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
        // For example, "-0" parses to 0 and passes, while "5" parses but gives null.
        if (result.intValue() <= 0)
        {
            return result;
        }
        return null;
    }
}
