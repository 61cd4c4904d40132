/*
 * Applies the normalizedString step first. It then rejects any result that still has a leading
 * space, a trailing space, or two spaces in a row.
 */
package com.emc.documentum.xml.xs.gwt.client.derived;

/**
 * The xsd:token XML Schema built-in simple type.
 */
public class XSToken extends XSNormalizedString
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "token";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public String getValue(String text)
    {
        String result = super.getValue(text);
        if (result == null)
        {
            return null;
        }
        int length = result.length();
        // The empty string is accepted as it is. Returning here also skips the charAt calls below,
        // which would throw on an empty string.
        if (length == 0)
        {
            return result;
        }
        // For example, " a" and "a  b" give null, while "a b" passes.
        if (result.charAt(0) == ' ' || result.charAt(length - 1) == ' ' || result.indexOf("  ") >= 0)
        {
            return null;
        }
        return result;
    }
}
