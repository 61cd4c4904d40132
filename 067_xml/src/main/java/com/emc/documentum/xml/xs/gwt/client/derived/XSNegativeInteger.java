/*
 * Narrows XSNonPositiveInteger to values of -1 or less, so zero is rejected.
 */
package com.emc.documentum.xml.xs.gwt.client.derived;

/**
 * The xsd:negativeInteger XML Schema built-in simple type.
 */
public class XSNegativeInteger extends XSNonPositiveInteger
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "negativeInteger";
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
        // super has already required the value to be at most 0, so this step removes only 0. For
        // example, "-3" gives -3 and "0" gives null.
        if (result.intValue() <= -1)
        {
            return result;
        }
        return null;
    }
}
