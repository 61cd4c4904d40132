/*
 * Narrows XSNonNegativeInteger to values of at least 1.
 */
package com.emc.documentum.xml.xs.gwt.client.derived;

/**
 * The xsd:positiveInteger XML Schema built-in simple type.
 */
public class XSPositiveInteger extends XSNonNegativeInteger
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "positiveInteger";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public Number getValue(String text)
    {
        // super chains through XSNonNegativeInteger to XSInteger, so the int range and the
        // single-plus-sign rule still apply.
        Number result = super.getValue(text);
        if (result == null)
        {
            return null;
        }
        // For example, "0" passes the parent's test of 0 or more but fails here.
        if (result.intValue() >= 1)
        {
            return result;
        }
        return null;
    }
}
