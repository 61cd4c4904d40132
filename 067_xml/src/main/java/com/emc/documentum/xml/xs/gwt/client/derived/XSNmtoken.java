package com.emc.documentum.xml.xs.gwt.client.derived;

import com.emc.documentum.xml.xs.gwt.client.impl.XMLChar;

/**
 * The xsd:NMTOKEN XML Schema built-in simple type.
 */
public class XSNmtoken extends XSToken
{
    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getName()
     */
    @Override
    public String getName()
    {
        return "NMTOKEN";
    }

    /* (non-Javadoc)
     * @see com.emc.documentum.xml.xs.gwt.client.XSAnyType#getValue(java.lang.String)
     */
    @Override
    public String getValue(String text)
    {
        // Validity is decided solely by XMLChar.isValidNmtoken. XSToken's whitespace check is
        // bypassed.
        if (XMLChar.isValidNmtoken(text))
        {
            return text;
        }
        return null;
    }
}
