package com.emc.documentum.xml.xs.gwt.client.derived;

import com.emc.documentum.xml.xs.gwt.client.impl.XMLChar;

/**
 * The xsd:Name XML Schema built-in simple type.
 */
public class XSName extends XSToken
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "Name";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public String getValue(String text)
    {
        // Validity is decided solely by XMLChar.isValidName. The whitespace check inherited from
        // XSToken is bypassed.
        if (XMLChar.isValidName(text))
        {
            return text;
        }
        return null;
    }
}
