package com.emc.documentum.xml.xs.gwt.client.derived;

import com.emc.documentum.xml.xs.gwt.client.impl.XMLChar;

/**
 * The xsd:NCName XML Schema built-in simple type.
 */
public class XSNCName extends XSName
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "NCName";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public String getValue(String text)
    {
        // Validity is decided solely by XMLChar.isValidNCName. The whitespace check inherited from
        // XSToken is bypassed.
        if (XMLChar.isValidNCName(text))
        {
            return text;
        }
        return null;
    }
}
